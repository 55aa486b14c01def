/*
 * Resumption frame for execute. invokeSuspend saves the result and sets the sign bit of label. It
 * then calls execute again with null and this frame, which carries both.
 */
package unnamed

@CoroutineDebugInfo(
    c = "io.facer.kmm.domain.usecases.tokens.RefreshTokenWalletUseCase",
    f = "RefreshTokenWalletUseCase.kt",
    l = [12],
    m = "execute"
)
class RefreshTokenWalletContinuation(
    @JvmField val passphrase: RefreshTokenWalletUseCase,
    completion: CoroutineFrame?
) : CoroutineFrame(completion) {
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return passphrase.execute(null, this)
    }
}
