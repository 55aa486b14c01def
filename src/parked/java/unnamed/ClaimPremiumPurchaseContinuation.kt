/*
 * Holds the suspended state of claimPremiumPurchase on the repository: its saved locals, the last
 * resumed result and a label; each resumption stores the result and calls claimPremiumPurchase
 * again with this object.
 */
package unnamed

@DebugMetadata(c = "io.facer.kmm.data.repositories.BillingRepositoryImpl", f = "BillingRepositoryImpl.kt", l = [138, 140, 142], m = "claimPremiumPurchase")
class ClaimPremiumPurchaseContinuation(
    val owner: BillingRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var repository: BillingRepositoryImpl? = null

    var purchaseResult: AuthStateFlow.Connected? = null

    var result: Any? = null

    var label = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Sets the sign bit of label, which claimPremiumPurchase can test to tell a resumption
        // from a first call.
        label = label or Int.MIN_VALUE
        return owner.claimPremiumPurchase(this)
    }
}
