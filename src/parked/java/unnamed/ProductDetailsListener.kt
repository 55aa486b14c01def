/*
 * Handles product-details responses. When products come back, it wraps each one in a
 * ProductDetailsParams and launches one purchase flow covering all of them. When the list is
 * empty, it reports the error through the BillingManager. One-time offer prices are written to the
 * handler's purchase holder before launch.
 */
package unnamed

import android.app.Activity
import com.android.billingclient.api.BillingResult

class ProductDetailsListener(
        private val handler: BillingManager,
        private val sku: String,
        private val activity: Activity,
        private val detailsCallback: PurchaseFlowListener) : ProductDetailsCallback {
    override fun onProductDetailsResponse(billingResult: BillingResult, list: List<ProductDetails?>) {
        // An empty list counts as failure whatever the billingResult code says.
        if (list.size > 0) {
            val listProSkuDetail = ArrayList<BillingFlowParams.ProductDetailsParams>()
            for (productDetails in list) {
                listProSkuDetail.add(BillingFlowParams.ProductDetailsParams.Builder().apply {
                    setProductDetails(productDetails!!)
                }.build())
                // With several one-time offers the last price wins, and it is always tagged with
                // this listener's sku.
                if (productDetails.oneTimePurchaseOfferDetails != null) {
                    productDetails.oneTimePurchaseOfferDetails.let { it ->
                        handler.purchaseHolder.currentValue = SkuPrice(sku, it.priceAmountMicros, it.priceCurrencyCode)
                    }
                }
            }
            handler.billingClient.launchBillingFlow(activity, BillingFlowParams.Builder().apply {
                setProductDetailsParamsList(ArrayList(listProSkuDetail))
            }.build())
        } else {
            handler.handleSkuDetailsError(detailsCallback, billingResult)
        }
    }
}
