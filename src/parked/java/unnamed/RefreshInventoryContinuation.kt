/*
 * Resumes the suspended execute call of the use case: it records the resumed value, sets the top
 * bit of label, and calls execute again with itself as the continuation.
 */
package unnamed

@CoroutineDebugInfo(
    c = "io.facer.kmm.domain.usecases.watchbox.RefreshPurchasedWatchfaceInventoryUseCase",
    f = "RefreshPurchasedWatchfaceInventoryUseCase.kt",
    l = 10,
    m = "execute",
)
class RefreshInventoryContinuation(
    val useCase: RefreshPurchasedWatchfaceInventoryUseCase,
    completion: BaseContinuation,
) : BaseContinuation(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return useCase.execute(this)
    }
}
