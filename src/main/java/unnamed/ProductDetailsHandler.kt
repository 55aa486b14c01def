/*
 * Receives the result of a product details query and turns it into a purchase flow. If any product
 * details came back, it builds one ProductDetailsParams per product and records the price as a
 * pending purchase on the BillingManager. It then launches a single billing flow on the given
 * Activity that covers all of those products. An empty list is handed to the BillingManager's
 * error reporting together with the fallback listener and the BillingResult.
 */
package unnamed

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import purchase.PurchaseResultListener

class ProductDetailsHandler(
    private val billingManager: BillingManager,
    private val sku: String,
    private val activity: Activity,
    private val fallback: PurchaseResultListener,
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsResult: QueryProductDetailsResult,
    ) {
        // Only emptiness decides the branch; the BillingResult's response code is not checked on
        // the non-empty path.
        val productDetailsList = productDetailsResult.productDetailsList
        if (productDetailsList.isNotEmpty()) {
            val productDetailsParamsList = ArrayList<BillingFlowParams.ProductDetailsParams>()
            for (productDetails in productDetailsList) {
                val productDetailsParams =
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()
                productDetailsParamsList.add(productDetailsParams)
                // Products without one-time offer details leave pendingPurchase unchanged. With
                // several such products, each one overwrites the value, so the last one wins. The
                // sku stored is always the handler's own, not the product's.
                productDetails.oneTimePurchaseOfferDetails?.let { offerDetails ->
                    billingManager.pendingPurchase.value = TrackedPurchase(
                        sku,
                        offerDetails.priceAmountMicros,
                        offerDetails.priceCurrencyCode,
                    )
                }
            }

            // Runs once, after the loop, so pendingPurchase is already set before the purchase UI
            // appears.
            billingManager.billingClient.launchBillingFlow(
                activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(ArrayList(productDetailsParamsList)).build(),
            )
        } else {
            billingManager.reportSkuDetailsError(fallback, billingResult)
        }
    }
}
