/*
 * Holds the suspended state of FlowWatchfaceCommentsUseCase.loadComments. On resumption it saves
 * the result, sets the sign bit of label and re-enters loadComments with itself.
 */
package unnamed

class WatchfaceCommentsExecuteContinuation(
    private val owner: FlowWatchfaceCommentsUseCase,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var useCase: FlowWatchfaceCommentsUseCase? = null

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE

        return owner.loadComments(
            null,
            this
        )
    }
}
