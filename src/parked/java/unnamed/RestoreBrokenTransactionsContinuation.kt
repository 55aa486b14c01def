/*
 * Continuation for StoreViewModel.execute that stores the resumed value in result and calls
 * execute again with itself, letting it continue from label with stateOwner and savedStep
 * restored.
 */
package unnamed

class RestoreBrokenTransactionsContinuation(
    val useCase: StoreViewModel,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var stateOwner: StoreViewModel? = null
    var savedStep: AuthStateFlow.Connected? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Mark the call as a resumption before re-entering execute
        label = label or Int.MIN_VALUE
        return useCase.execute(this)
    }
}
