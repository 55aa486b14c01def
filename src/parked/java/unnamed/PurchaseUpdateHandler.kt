/*
 * Hands each billing result and purchase list, wrapped in ze3, to deferred, which must already be
 * set.
 */
package unnamed

import com.android.billingclient.api.a

class PurchaseUpdateHandler {
    lateinit var deferred: wW

    fun onPurchasesUpdated(billingResult: a, purchases: ArrayList<*>) {
        deferred.e0(ze3(billingResult, purchases))
    }
}
