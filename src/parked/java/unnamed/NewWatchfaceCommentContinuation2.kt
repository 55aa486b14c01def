/*
 * Holds suspend state for WatchfaceCommentPoster.execute: on resume it stores the raw result, sets
 * the label's top bit and calls execute again with itself.
 */
package unnamed

internal class NewWatchfaceCommentContinuation2(
    private val outer: WatchfaceCommentPoster,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var useCase: WatchfaceCommentPoster? = null
    var result: ApiResult<*>? = null
    var rawResult: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        rawResult = result
        label = label or Int.MIN_VALUE
        return outer.execute(null, null, null, this)
    }
}
