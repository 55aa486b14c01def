package unnamed

import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity

/** Starts the purchase of [sku] through the activity's billing delegate. */
internal suspend fun startPurchase(watchfaceDetailActivity: WatchfaceDetailActivity, sku: String) {
    val billing = watchfaceDetailActivity.billingClientDelegate.value
    // The activity is passed both as the purchase host and as the third argument.
    billing.purchase(watchfaceDetailActivity, sku, watchfaceDetailActivity)
}
