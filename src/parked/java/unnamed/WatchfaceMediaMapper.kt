/*
 * Maps a media source to a media item: any contentType other than "video" becomes an image, and a
 * missing preview leaves resizedImage null.
 */
package unnamed

fun MediaSource.toMediaItem(): MediaItem = MediaItem(
    id = objectId,
    image = file.toImageRef(),
    type = when (contentType) {
        "image" -> MediaType.IMAGE
        "video" -> MediaType.VIDEO
        else -> MediaType.IMAGE
    },
    resizedImage = preview?.toImageRef(),
    createdAt = Timestamp.parse(createdAt),
    updatedAt = Timestamp.parse(updatedAt)
)
