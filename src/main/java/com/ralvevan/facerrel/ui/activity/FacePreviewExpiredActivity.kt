/*
 * Shown for a watch face whose trial preview has ended or is about to end. onCreate loads the
 * face's record from WatchfaceRepository by the id in the launching intent, shows its preview
 * image and the hours left, logs a view event and starts a WatchfaceFetchTask, with this activity
 * passed as both of its arguments. Outcomes delivered to onPurchaseResult either mark the face
 * purchased, drop its cached preview and close the task's activities, or log the failure and show
 * a non-fatal error. showError and hideLoading drive the status text, the spinner and the primary
 * button.
 */
package com.ralvevan.facerrel.ui.activity

import android.os.Bundle
import android.support.wearable.activity.WearableActivity
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.WatchfaceRenderService
import com.ralvevan.facerrel.lib.model.resource.ImageResourceFactory
import com.ralvevan.facerrel.ui.dialog.ImageViewTarget
import com.squareup.picasso.Picasso
import imageloading.ImageRequest
import imagesource.ImageSource
import org.json.JSONObject
import purchase.PurchaseResult
import purchase.PurchaseResultListener
import repository.WatchfaceRepository
import storage.FileLayout
import tasks.WatchfaceFetchTask
import unnamed.AnalyticsTracker
import unnamed.BillingManager
import java.io.File
import java.util.concurrent.TimeUnit

class FacePreviewExpiredActivity : WearableActivity(), PurchasesUpdatedListener, PurchaseResultListener {

    /**
     * Set from the "ExtraWatchfaceId" extra in onCreate; onPurchaseResult dereferences it with !!,
     * so it must be set before a result arrives.
     */
    var watchfaceId: String? = null
    var sku: String? = null

    /**
     * Built once in onCreate, then attached to the view event and to the buy success and failure
     * events.
     */
    var analyticsParams: JSONObject? = null

    var primaryButton: Button? = null
    var secondaryButton: Button? = null
    var timeLeftText: TextView? = null
    var previewImage: ImageView? = null
    var statusText: TextView? = null
    var loadingLabel: TextView? = null
    var progressBar: ProgressBar? = null
    var previewImageTarget: ImageViewTarget? = null

    var billingHelper: BillingManager? = null
    val fetchMethod = "getWatchface"

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {

    }

    override fun onPurchaseResult(sku: String?, purchaseResult: PurchaseResult) {
        // Success needs both an OK status and a token. A result with no token matches neither
        // branch and changes nothing on screen.
        if (purchaseResult.status == PurchaseResult.Status.OK && purchaseResult.purchaseToken != null) {
            // A preview's face file is already in the faces' folder (it syncs there) and its
            // details and expiry are its entry in the repository: the purchase ends the preview
            // there. The preview image shown for it is loaded again.
            val id = watchfaceId!!
            // The preview lives at previewDir/<id>/preview.png. Invalidating Picasso's cached copy
            // of that file makes the next load read it from disk again.
            val previewImageFile = File(File(FileLayout.from(this).previewDir, id), "preview.png")
            Picasso.get().invalidate(previewImageFile)

            WatchfaceRepository.getInstance().markPurchased(id)

            // Send a success analytics event
            AnalyticsTracker.getInstance(this).logEvent("Face expired buy success", analyticsParams)
            Toast.makeText(this, getString(R.string.face_expired_success), Toast.LENGTH_LONG).show()

            // Finish the activity
            finishAffinity()
        } else if (purchaseResult.purchaseToken != null) {
            // Reached when a token is present but the status is not OK.
            Log.e(TAG, "Purchase failed! Code is " + purchaseResult.responseCode + ". Message is " + purchaseResult.message)

            // Send a failure analytics event
            AnalyticsTracker.getInstance(this).logEvent("Face expired buy failed", analyticsParams)

            // Show a non-fatal error
            showError(getString(R.string.face_expired_fail_format, purchaseResult.responseCode.toString()), false)
        }
    }

    fun hideLoading() {
        loadingLabel?.visibility = View.GONE
        progressBar?.visibility = View.GONE
    }

    /**
     * Every call shows the message followed by the instructions text. Only a fatal error also
     * hides the spinner, disables the primary button and relabels it; a non-fatal one leaves the
     * loading state as it was.
     */
    fun showError(message: String?, isFatal: Boolean) {
        statusText?.visibility = View.VISIBLE
        statusText?.text = (message + "\n" + getString(R.string.face_expired_instructions))

        if (isFatal) {
            hideLoading()
            primaryButton?.isEnabled = false
            primaryButton?.text = getString(R.string.face_expired_exit_only)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_face_preview_expired)
        setAmbientEnabled()

        // Parse the extras
        this.watchfaceId = intent.getStringExtra("ExtraWatchfaceId")

        // Find the watchface in the repository
        val watchface = WatchfaceRepository.getInstance().getWatchface(watchfaceId)!!

        // Set up bindings
        val backgroundURL = watchface.previewImageUrl?.let { ImageSource.of(ImageResourceFactory.fromURLString(it)) }

        primaryButton = findViewById(R.id.button_face_expired_buy)
        secondaryButton = findViewById(R.id.button_face_expired_exit)
        timeLeftText = findViewById(R.id.face_expired_time_left)
        previewImage = findViewById(R.id.face_expired_image)
        statusText = findViewById(R.id.face_expired_text)
        loadingLabel = findViewById(R.id.face_expired_loading_label)
        progressBar = findViewById(R.id.face_expired_spinner)
        previewImageTarget = ImageViewTarget(previewImage)

        // With no preview URL the image view keeps whatever the layout gives it. Otherwise the
        // placeholder drawable is shown while loading and also on error.
        if (backgroundURL != null) {
            val requestBuilder = ImageRequest(this, backgroundURL)
            requestBuilder.errorId = R.drawable.face_preview_placeholder_background
            requestBuilder.placeholderId = R.drawable.face_preview_placeholder_background
            // The image is requested at 100 by 100.
            requestBuilder.width = 100
            requestBuilder.height = 100
            requestBuilder.into(previewImageTarget!!)
        }

        // Set up the time left label
        if (!watchface.isPreviewExpired) {
            // previewExpirationTime is compared against the wall clock in milliseconds. For
            // example, 150 minutes left gives 2 hours after truncation, shown with the time-left
            // format. Anything under 60 minutes shows the just-now text instead. For an expired
            // face the label keeps its layout text.
            val timeLeft = watchface.previewExpirationTime - System.currentTimeMillis()
            val minutesLeft = TimeUnit.MILLISECONDS.toMinutes(timeLeft)

            if (minutesLeft < 60) {
                timeLeftText?.text = (getString(R.string.face_expired_just_now))
            } else {
                val hours = TimeUnit.MINUTES.toHours(minutesLeft)
                timeLeftText?.text = (getString(R.string.face_expired_time_left_format, "" + hours))
            }
        }

        // Set up button click handlers
        primaryButton?.isEnabled = false
        // finishAffinity closes this activity together with the activities below it in the same
        // task.
        secondaryButton?.setOnClickListener { finishAffinity() }

        // Send an analytics event
        analyticsParams = JSONObject().apply {
            put("sku", sku)
        }
        AnalyticsTracker.getInstance(this).logEvent("Face expired view", analyticsParams)

        // Show loading while the watchface is fetched
        primaryButton?.text = ("")
        // The loading label and spinner stay visible until hideLoading runs, which in this code
        // happens only through a fatal showError.
        loadingLabel?.visibility = View.VISIBLE
        progressBar?.visibility = View.VISIBLE
        WatchfaceFetchTask(this, this).execute()
    }

    override fun onResume() {
        super.onResume()

        // Records the resume time on the render service when an instance exists; the safe call
        // makes this a no-op otherwise.
        WatchfaceRenderService.instance?.resumeTime = System.currentTimeMillis()
    }

    companion object {
        private val TAG = "FacePreviewExpiredActivity"
    }
}
