/*
 * Holds the suspended state of owner.fetch: on resume it stores the result, sets the sign bit of
 * label and re-enters fetch with itself as continuation.
 */
package unnamed

class CommentsContinuation(
    private val owner: WatchfaceCommentApi,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return owner.fetch(null, 0, this)
    }
}
