/*
 * Suspended state for the use case's execute: invokeSuspend saves the resume value, sets the top
 * bit of label and calls execute(false) again with itself.
 */
package unnamed

class SetForegroundContinuation(
    val useCase: SetAiCreationForegroundUseCase,
    continuation: ContinuationImpl
) : ContinuationImpl(continuation) {

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return useCase.execute(false, this)
    }
}
