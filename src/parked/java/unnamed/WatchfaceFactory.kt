/*
 * A singleton function object taking eleven arguments that builds a Watchface by passing each
 * argument to the constructor field of the same position, so it can be handed over wherever that
 * function type is expected.
 */
package unnamed

object WatchBoxWatchfaceFactory : (
    String,
    String,
    String,
    String,
    String,
    String,
    Boolean,
    Long?,
    Long?,
    String?,
    String?
) -> Watchface {
    /**
     * authorJson is stored in author as given, without parsing.
     */
    override fun invoke(
        id: String,
        watchfaceId: String,
        authorJson: String,
        text: String,
        createdAt: String,
        updatedAt: String,
        visibility: Boolean,
        likes: Long?,
        downloads: Long?,
        images: String?,
        tag: String?
    ): Watchface =
        Watchface(
            id = id,
            watchfaceId = watchfaceId,
            author = authorJson,
            text = text,
            createdAt = createdAt,
            updatedAt = updatedAt,
            visibility = visibility,
            likes = likes,
            downloads = downloads,
            images = images,
            tag = tag
        )
}
