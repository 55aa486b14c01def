/*
 * Maps source records to CollectionModel and VideoModel, converting the nested creator, watchface
 * and images. A collection's last field is true when it is featured or official. A video keeps
 * only the collection and watchface IDs.
 */
package unnamed

fun CollectionSource.toCollectionModel(): CollectionModel = CollectionModel(
    this.id,
    this.tags,
    this.watchface.toLiveWatchface(),
    this.creator.toUser(),
    this.image.toImageRef(),
    this.thumbnail?.toImageRef(),
    this.position,
    this.status,
    this.likeCount,
    this.viewCount,
    this.name,
    this.description,
    this.isPublic,
    this.isFeatured || this.isOfficial
)

fun VideoSource.toVideoModel(): VideoModel = VideoModel(
    this.id,
    this.creator.toUser(),
    this.title,
    this.url,
    this.thumbnailUrl,
    this.isPublic,
    this.width,
    this.height,
    this.collection?.id,
    this.watchface.id
)
