/*
 * Continuation state for IsFollowingUseCase.execute. Resuming stores the result, sets the sign bit
 * of label and calls execute again with this same object.
 */
package unnamed

class IsFollowingContinuation(
    val useCase: IsFollowingUseCase,
    completion: BaseContinuation?
) : BaseContinuation(completion) {
    var savedUseCase: IsFollowingUseCase? = null
    var savedUserId: String? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return useCase.execute(null, this)
    }
}
