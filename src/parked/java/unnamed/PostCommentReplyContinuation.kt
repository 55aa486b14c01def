/*
 * On resumption it stores the result, sets the sign bit of label, and calls
 * postWatchfaceCommentReply again, passing itself as the continuation.
 */
package unnamed

class PostCommentReplyContinuation(
    val api: WatchfaceCommentApiImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var savedValue: Any? = null
    var comment: ChannelSignal? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return api.postWatchfaceCommentReply(null, null, null, this)
    }
}
