/*
 * Maps each list of comment DTOs from the upstream flow into WatchfaceComment models and forwards
 * every mapped list to the collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

class WatchfaceCommentsFlow2(
    private val upstream: Flow<List<WatchfaceCommentDto>>
) : Flow<List<WatchfaceComment>> {
    override suspend fun collect(collector: FlowCollector<List<WatchfaceComment>>) {
        // Each DTO's authorJson is decoded as a CommentDto; malformed JSON throws and ends
        // collection.
        val mapped = upstream.map { dtos ->
            dtos.map { dto ->
                WatchfaceComment(
                    objectId = dto.objectId,
                    watchfaceId = dto.watchfaceId,
                    author = Json.decodeFromString(CommentDto.serializer(), dto.authorJson).toDetailRecord(),
                    message = dto.message,
                    createdAt = dto.createdAt,
                    replyToId = dto.replyToId,
                    attachment = dto.attachmentUrl?.let {
                        // Only a non-null attachment URL yields a UrlResource, with an empty local
                        // path.
                        UrlResource(remoteUrl = it, localPath = "")
                    }
                )
            }
        }
        mapped.collect { collector.emit(it) }
    }
}
