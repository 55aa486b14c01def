/*
 * Continuation for DeleteWristSelfieUseCase.execute that stores the resumed value, flags label and
 * re-enters execute.
 */
package unnamed

class DeleteWristSelfieContinuation(
    val owner: DeleteWristSelfieUseCase,
    completion: C80?
) : C80(completion) {
    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(`$result`: Any): Any? {
        this.result = `$result`
        this.label = this.label or Int.MIN_VALUE
        return owner.execute(null, this)
    }
}
