/*
 * Resumes the suspending flowSessionState call: it stores the result, sets the label's sign bit
 * and re-enters that call with false.
 */
package unnamed

class FlowSessionStateContinuation(
    val outer: SessionInvalidationDataSource,
    uc: ContinuationImpl?
) : ContinuationImpl(uc) {

    var owner: SessionInvalidationDataSource? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return outer.flowSessionState(false, this)
    }
}
