/*
 * Holds the suspended state of WristSelfieViewModel.loadComments. Each resumption stores the
 * result, sets the sign bit of label and calls loadComments again with owner and itself.
 */
package unnamed

class FetchWristSelfieCommentsContinuation(
    private val owner: WristSelfieViewModel,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var viewModel: WristSelfieViewModel? = null

    var repository: AudioRequest? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE

        return WristSelfieViewModel.loadComments(
            owner,
            null,
            this
        )
    }
}
