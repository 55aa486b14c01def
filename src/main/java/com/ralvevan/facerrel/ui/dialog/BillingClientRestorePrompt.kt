package com.ralvevan.facerrel.ui.dialog

import billing.BillingConnection
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.ralvevan.facerrel.R
import purchasefetch.PurchasedWatchfaceFetcher
import purchasestore.PurchaseStore

/**
 * Restores the purchases of [dialog] once [connection] is set up: the store's bought in-app
 * products go to the [PurchaseStore], their faces are looked up on the server and kept as bought
 * on the watch, and the dialog tells how many faces were restored, or that the store could not be
 * reached.
 */
class BillingClientRestorePrompt(
    private val dialog: RestorePurchasesDialog,
    private val connection: BillingConnection,
) : BillingClientStateListener, PurchasesResponseListener {

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            connection.queryPurchases(this)
        } else {
            connection.disconnect()
            fail()
        }
    }

    override fun onBillingServiceDisconnected() = fail()

    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) {
        connection.disconnect()
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            fail()
            return
        }
        val bought = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        PurchaseStore.getInstance().addAll(bought)
        PurchasedWatchfaceFetcher().fetch(dialog, ArrayList(bought.flatMap { it.products })).subscribe(
            { faces -> RestorePurchasesDialog.postMessage(dialog, dialog.getString(R.string.dialog_restore_done, faces.size)) },
            { fail() },
        )
    }

    private fun fail() = RestorePurchasesDialog.postMessage(dialog, dialog.getString(R.string.dialog_restore_failed))
}
