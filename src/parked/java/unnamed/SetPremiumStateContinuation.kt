/*
 * Suspended state for setUserPremiumState: invokeSuspend saves the resume value, sets the top bit
 * of label and calls the owner again with itself.
 */
package unnamed

class SetPremiumStateContinuation(
    val owner: FetchCurrentUserUseCase,
    continuation: ContinuationImpl
) : ContinuationImpl(continuation) {

    var result: Any? = null
    var label: Int = 0

    var useCase: FetchCurrentUserUseCase? = null

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.setUserPremiumState(null, this)
    }
}
