/*
 * Turns the billing purchase query callback into a coroutine result by completing a deferred with
 * the billing result and purchase list.
 */
package unnamed

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import unnamed.PurchasesResult
import kotlinx.coroutines.CompletableDeferred

class PurchaseQueryCallback : PurchasesResponseListener {
	/**
	 * Must be assigned before the query responds, because reading it while unset throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var deferred: CompletableDeferred<PurchasesResult>
    override fun onQueryPurchasesResponse(billingResult: BillingResult, list: List<Purchase>) {
        deferred.complete(PurchasesResult(billingResult, list))
    }
}
