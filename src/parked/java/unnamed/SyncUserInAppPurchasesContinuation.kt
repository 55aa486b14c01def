/*
 * Holds the suspended state of syncUserInAppPurchases; when resumed, it stores the result and
 * re-enters that function with itself.
 */
package unnamed

import kotlin.coroutines.Continuation

class SyncUserInAppPurchasesContinuation(
    private val outerRepository: BillingRepositoryImpl,
    completion: Continuation<Unit>
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var repository: BillingRepositoryImpl? = null
    var step: LoadResult.SuccessResult? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit flags the label so the re-entered function treats this as a
        // resumption.
        this.label = label or Int.MIN_VALUE
        return outerRepository.syncUserInAppPurchases(this)
    }
}
