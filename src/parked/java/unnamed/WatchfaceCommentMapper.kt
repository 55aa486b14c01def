/*
 * Maps each emitted list of comment entities to WatchfaceComment objects and forwards the list
 * upstream. Each author is parsed from userJson with UserDto's serializer, and each non-null image
 * URL becomes a RemoteImage.
 */
package unnamed

class WatchfaceCommentMapper<T>(private val upstream: jK0<Any?>) : jK0<Any?> {
    override suspend fun a(value: Any?) {
        val comments = (value as List<WatchfaceCommentEntity>).map { entity ->
            // The author is stored as serialized JSON
            val user = UserDtoMapper.toUserProfile(vh1.d.d(UserDto.Companion.serializer(), entity.userJson) as UserDto)
            val imageUrl = entity.imageUrl
            // A comment without an image URL gets a null image.
            val image = if (imageUrl != null) RemoteImage("", imageUrl) else null
            WatchfaceComment(entity.id, user, entity.content, entity.createdAt, image, entity.watchfaceId, entity.updatedAt)
        }
        upstream.a(comments)
    }

}
