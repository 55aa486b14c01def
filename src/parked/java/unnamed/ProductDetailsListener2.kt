/*
 * On a product-details reply, builds one flow parameter set per product from its first offer's
 * token. It records a price taken from the last offer's first pricing phase and launches the
 * billing flow on the activity. An empty list is passed to the manager's error handling for the
 * fragment.
 */
package unnamed

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingResult
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment

class ProductDetailsListener2(
	@JvmField val billingManager: BillingManager,
	@JvmField val sku: String,
	@JvmField val activity: FragmentActivity,
	@JvmField val fragment: GoPremiumFragment
) :
	ProductDetailsCallback {
	override fun onProductDetailsResponse(billingResult: BillingResult, list: List<*>) {
		// The cast requires an ArrayList of ProductInfo; any other list type throws.
		val productDetails = list as ArrayList<ProductInfo>
		if (productDetails.size > 0) {
			val productDetailsParamsList: MutableList<FlowParams.ProductParams> = ArrayList<FlowParams.ProductParams>()
			for (productDetail in productDetails) {
				// Each product needs at least one offer, or get(0) throws.
				val offerToken: String = productDetail.offerDetails.get(0).offerToken
				val paramsBuilder = FlowParams.ProductParams.Builder()
				paramsBuilder.setProductInfo(productDetail)
				// An empty token throws and aborts the whole reply, so no billing flow starts.
				if (TextUtils.isEmpty(offerToken)) {
					throw IllegalArgumentException("offerToken can not be empty")
				}
				paramsBuilder.offerToken = offerToken
				productDetailsParamsList.add(paramsBuilder.build())
				val offerDetails = productDetail.offerDetails
				if (offerDetails != null) {
					val priceDetails = offerDetails.last().pricingPhases.phases.get(0)
					// Every product overwrites currentValue under the same sku. With two products,
					// the second product's price remains.
					billingManager.purchaseHolder.currentValue =
						SkuPrice(sku, priceDetails.priceAmountMicros, priceDetails.priceCurrencyCode)
				}
			}
			val builder = FlowParams.Builder()
			val params = FlowParams.UpdateParams.Builder()
			params.mode = 0
			params.enabled = true
			builder.updateParams = params
			builder.productParamsList = ArrayList<FlowParams.ProductParams>(productDetailsParamsList)
			val flowParams = builder.build()
			// Launch the billing flow
			billingManager.billingClient.launchBillingFlow(
				activity, flowParams
			)
		} else {
			billingManager.handleSkuDetailsError(fragment, billingResult)
		}
	}
}
