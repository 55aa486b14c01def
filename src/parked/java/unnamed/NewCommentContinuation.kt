/*
 * Holds a suspended newWatchfaceComment call; on resume it stores the outcome, marks the frame as
 * resumed by setting the sign bit of suspendState, and re-enters the call with itself.
 */
package unnamed

/** Continuation state of the suspending newWatchfaceComment call. */
class NewCommentContinuation(
    val api: WatchfaceCommentApiImpl,
    completion: ContinuationFrame?
) : ContinuationFrame(completion) {
    var requestBody: Any? = null
    var response: ResponsePayload? = null
    var result: Any? = null
    var suspendState: Int = 0

    override fun invokeSuspend(outcome: Any): Any? {
        this.result = outcome
        this.suspendState = this.suspendState or Int.MIN_VALUE
        return api.newWatchfaceComment(null, null, null, this)
    }
}
