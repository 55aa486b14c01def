/*
 * Posts a new comment, optionally as a reply to parentId, for the view model's current watchface
 * by launching a PostNewComment block in the model's scope.
 */
package unnamed

class PostCommentLambda(
    private val `this`: CommentViewModel
) : Function2<String, String?, Unit> {
    override fun invoke(text: String, parentId: String?) {
        val watchfaceId = `this`.watchfaceId
        // Without a watchface id nothing is posted. The error is logged only when the logger's
        // minimum severity admits Error.
        if (watchfaceId == null) {
            val logger = `this`.logger
            if (logger.config.minSeverity <= LogLevel.Error) {
                logger.log(
                    LogLevel.Error,
                    logger.tag,
                    "postNewComment called before loadInitial; missing watchfaceId",
                    null
                )
            }
            return
        }
        val block = PostNewComment(`this`, watchfaceId, text, parentId, null)
        Launcher.launch(`this`.scope, null, null, block, 3)
    }
}
