package unnamed

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

class PurchaseQueryListener : mk2 {
    /**
     * Must be assigned before any purchases response arrives; otherwise the lateinit read throws.
     */
    lateinit var purchasesCallback: G00<nk2>

    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) {
        val response = nk2(result, purchases)
        purchasesCallback.e0(response)
    }
}
