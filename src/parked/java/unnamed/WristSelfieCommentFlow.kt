/*
 * Adapts a flow of WristSelfieComment lists into a flow of WristSelfieComment3 lists. collect
 * wraps the downstream collector in CommentListCollector, which converts each emitted list item by
 * item and forwards the whole converted list once, so downstream sees one list per upstream list.
 */
package unnamed

class WristSelfieCommentFlow(val source: OnEachFlow<List<WristSelfieComment>>) : Flow2<List<WristSelfieComment3>> {
    override suspend fun collect(collector: SuspendConsumer<List<WristSelfieComment3>>) {
        source.collect(CommentListCollector(collector))
    }

    class CommentListCollector<T>(val collector: SuspendConsumer<List<WristSelfieComment3>>) : SuspendConsumer<T> {
        override suspend fun accept(value: T) {
            @Suppress("UNCHECKED_CAST")
            val comments = value as List<WristSelfieComment>
            // authorJson goes with ParseUser.serializer() through pu1.d.b and the ParseUser result
            // through toDetailRecord; null like or reply counts become 0.
            val results = comments.map { comment ->
                WristSelfieComment3(
                    id = comment.id,
                    authorJson = (pu1.d.b(ParseUser.serializer(), comment.authorJson) as ParseUser).toDetailRecord(),
                    likeCount = comment.likeCount?.toInt() ?: 0,
                    replyCount = comment.replyCount?.toInt() ?: 0,
                    updatedAt = comment.updatedAt,
                    isLiked = comment.isLiked,
                    text = comment.text,
                    createdAt = comment.createdAt,
                    replyToId = comment.replyToId,
                    wristSelfieId = comment.wristSelfieId
                )
            }
            collector.accept(results)
        }
    }
}
