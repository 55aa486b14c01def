package billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams

/**
 * One connection of the watch to the Play billing client (the restore of purchases opens its own):
 * purchase updates go to [listener]; [connect] starts it and tells its state listener when it is
 * set up or can't be.
 */
class BillingConnection @JvmOverloads constructor(
    context: Context,
    listener: PurchasesUpdatedListener = PurchasesUpdatedListener { _, _ -> },
) {
    private val client: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(listener)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    fun connect(stateListener: BillingClientStateListener) = client.startConnection(stateListener)

    /** The user's in-app purchases, as the store has them. */
    fun queryPurchases(responseListener: PurchasesResponseListener) = client.queryPurchasesAsync(
        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
        responseListener,
    )

    fun disconnect() = client.endConnection()
}
