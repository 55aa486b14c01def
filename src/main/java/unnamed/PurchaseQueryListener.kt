/*
 * Turns the billing library's purchase-query callback into an awaitable result by completing a
 * CompletableDeferred with the billing result and purchase list.
 */
package unnamed

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.CompletableDeferred

class PurchaseQueryListener : PurchasesResponseListener {
    /**
     * Must be assigned before the callback fires, or Kotlin's lateinit access throws.
     */
    lateinit var purchasesCallback: CompletableDeferred<PurchasesResult>

    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) {
        val response = PurchasesResult(result, purchases)
        purchasesCallback.complete(response)
    }
}
