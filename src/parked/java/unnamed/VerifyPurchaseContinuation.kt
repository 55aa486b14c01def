/*
 * Continuation for ReportingTokenWalletRepository.verifyPurchase that keeps its locals and resume
 * value between suspensions. On resume it stores the result, sets the sign bit of label and calls
 * verifyPurchase again with itself.
 */
package unnamed

@Se0(c = "io.facer.kmm.data.repositories.ReportingTokenWalletRepository", f = "ReportingTokenWalletRepository.kt", l = [29], m = "verifyPurchase")
class VerifyPurchaseContinuation(@JvmField val repo: ReportingTokenWalletRepository, continuation: C80?) : C80(continuation) {
    @JvmField
    var repository: ReportingTokenWalletRepository? = null

    @JvmField
    var purchaseToken: String? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(v: Any) : Any? {
        result = v
        label = label or Integer.MIN_VALUE
        return repo.verifyPurchase(null, this as VerifyPurchaseContinuation)
    }
}
