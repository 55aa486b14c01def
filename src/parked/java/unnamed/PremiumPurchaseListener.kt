package unnamed

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment

/**
 * Callback from the SKU request. This is the point at which we're able
 * to actually kick off a purchase flow. Activity provided is the one used
 * to launch the purchase flow, Fragment is handed back to the billing manager
 * when no product details were returned.
 */
class PremiumPurchaseListener(
    val viewModel: BillingManager,
    val sku: String,
    val activity: FragmentActivity,
    val fragment: GoPremiumFragment,
) : Dg2 {

    override fun onProductDetailsResponse(
        billingResult: com.android.billingclient.api.a,
        skuDetailsList: Sk2,
    ) {
        // Only a non-empty product list launches a purchase; an empty one goes to
        // onProductDetailsFailed instead.
        val products = skuDetailsList.a as List<*>
        if (products.size > 0) {
            val list = ArrayList<xE.b>()
            for (item in products) {
                val product = item as Cg2
                // The offer token always comes from the first offer of each product.
                val offerToken = (product.j[0] as Cg2.d).c
                val paramsBuilder = xE.b.a()
                paramsBuilder.b(product)
                // An empty token throws before any purchase flow starts, so one bad product aborts
                // the whole batch.
                if (TextUtils.isEmpty(offerToken)) {
                    throw IllegalArgumentException("offerToken can not be empty")
                }
                paramsBuilder.b = offerToken
                list.add(paramsBuilder.a())
                val offerDetails = product.j
                if (offerDetails != null) {
                    val purchaseTracker = viewModel.purchaseTracker
                    // The last offer's first pricing phase carries the price that is recorded
                    val pricingPhase = (offerDetails.last() as Cg2.d).d.a[0] as Cg2.b
                    val priceMicros = pricingPhase.b
                    val currencyCode = pricingPhase.c
                    // Overwritten for each product, so with several products the last one's price
                    // is kept, always under this listener's sku.
                    purchaseTracker.pendingPrice = SkuPrice(sku, priceMicros, currencyCode)
                }
            }
            val flowBuilder = xE.a()
            flowBuilder.c = ArrayList(list)
            val params = flowBuilder.a()
            // Launched once, after the loop, with the parameters of every returned product.
            viewModel.billingClient.c(activity, params)
            return
        }
        viewModel.onProductDetailsFailed(fragment, billingResult)
    }
}
