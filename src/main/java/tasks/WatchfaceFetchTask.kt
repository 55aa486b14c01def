package tasks

import android.os.AsyncTask
import android.util.Log
import com.parse.ParseCloud
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activity.FacePreviewExpiredActivity
import purchase.PurchaseResultListener
import unnamed.BillingManager
import unnamed.WatchfaceObject

/**
 * Readies the buy button of [FacePreviewExpiredActivity]: the face is fetched from the server
 * (the screen's fetch method) for its store product, whose price the billing client gives. With
 * the price the button shows it and starts the purchase, told to [listener]; without it (no face,
 * no product, billing not ready) the screen shows a fatal error.
 */
@Suppress("DEPRECATION")
class WatchfaceFetchTask(
    private val activity: FacePreviewExpiredActivity,
    private val listener: PurchaseResultListener,
) : AsyncTask<Void, Void, WatchfaceFetchTask.Result>() {

    class Result(val sku: String?, val price: String?, val error: Exception?)

    override fun doInBackground(vararg params: Void?): Result = try {
        val face = ParseCloud.callFunction<WatchfaceObject>(activity.fetchMethod, mapOf("watchfaceId" to activity.watchfaceId))
        val sku = face.giveGooglePlayId()
        Result(sku, sku?.let { BillingManager.getInstance().getSkuPrice(it) }, null)
    } catch (e: Exception) {
        Log.e(TAG, "Could not fetch watchface [${activity.watchfaceId}].", e)
        Result(null, null, e)
    }

    override fun onPostExecute(result: Result) {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.sku = result.sku
        val billing = BillingManager.getInstance()
        activity.billingHelper = billing
        val sku = result.sku
        val price = result.price
        if (sku == null || price == null) {
            activity.showError(result.error?.message ?: activity.getString(R.string.generic_billing_error), true)
            return
        }
        activity.hideLoading()
        activity.primaryButton?.apply {
            text = price
            isEnabled = true
            setOnClickListener { billing.launchPurchaseFlow(activity, sku, listener) }
        }
    }

    companion object {
        private const val TAG = "WatchfaceFetchTask"
    }
}
