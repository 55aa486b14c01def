package com.ralvevan.facerrel.ui.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import billing.BillingConnection

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState
import com.ralvevan.facerrel.model.FacerPickerWatchface
import com.parse.ParseObject
import com.parse.ParseQuery

import messages.ShowMessageRunnable

import purchasestore.PurchaseStore

import repository.WatchfaceRepository

import sync.SyncSettings

import java.util.ArrayList

/**
 * Prompt that restores the user's purchases from Google Play.
 */
open class RestorePurchasesDialog : SimpleWearableDialogActivity() {

    /** Listener handed to the billing connection. */
    private val purchasesListener: PurchasesUpdatedListener = PurchasesUpdateListener()

    override fun getCancelText(): String {
        return getString(R.string.dialog_restore_cancel)
    }

    override fun getMessage(): String {
        return getString(R.string.dialog_restore_body)
    }

    override fun getHeading(): String {
        return getString(R.string.dialog_restore_title)
    }

    override fun getIconResource(): Int {
        return R.drawable.ic_cloud_download
    }

    /**
     * Unlike onboarding, cancel is always visible here. The open flag uses the key
     * "RestorePurchasesDialogisOpen" and is cleared in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelVisible(true)
        BooleanPreferenceState(
            this,
            RestorePurchasesDialog::class.java.simpleName + "isOpen"
        ).set(true)
    }

    override fun onDestroy() {
        BooleanPreferenceState(
            this,
            RestorePurchasesDialog::class.java.simpleName + "isOpen"
        ).set(false)
        super.onDestroy()
    }

    override fun getOkText(): String {
        return getString(R.string.dialog_restore_button)
    }

    override fun createOkListener(): View.OnClickListener {
        return RestoreClickListener()
    }

    /** Callback that performs this Restore. */
    inner class RestoreClickListener : OkClickListener() {

        /**
         * Order matters: show loading, empty the purchase store, then open the billing connection;
         * once it is set up, BillingClientRestorePrompt loads the purchased watch faces.
         */
        override fun onClick(v: View) {
            showLoadingState()

            // The store is emptied before billing connects, so the restore starts from an empty
            // store.
            PurchaseStore.getInstance().clear()

            // Ensure our listener property is valid.
            requireNotNull(purchasesListener) { "Please provide a valid listener for purchases updates." }

            // Create a new billing connection with listener.
            val billingClient = if (purchasesListener != null) {
                // The connection is built with the purchases listener. BillingClientRestorePrompt
                // receives both the dialog and this connection.
                BillingConnection(this@RestorePurchasesDialog, purchasesListener)
            } else {
                BillingConnection(this@RestorePurchasesDialog)
            }

            // Attempt to establish a connection.
            billingClient.connect(
                BillingClientRestorePrompt(
                    this@RestorePurchasesDialog,
                    billingClient
                )
            )
        }
    }

    // Purchase updates are not handled here.
    class PurchasesUpdateListener : PurchasesUpdatedListener {
        /**
         * Intentionally empty; purchase changes are ignored by this dialog.
         */
        override fun onPurchasesUpdated(result: BillingResult, list: MutableList<Purchase>?) {}
    }

    companion object {
        /**
         * Looks up the watch faces whose "google_play_id" is in [inAppPurchaseIDs] and
         * keeps each one found as bought on the watch.
         */
        @JvmStatic
        fun fetchWatchfaces(
            activity: RestorePurchasesDialog,
            inAppPurchaseIDs: ArrayList<String>
        ): ArrayList<FacerPickerWatchface> {
            val watchfaces = ArrayList<FacerPickerWatchface>()

            // Matches "Watchface" rows whose "google_play_id" is in the list. At most 1000 rows
            // are returned; further matches are dropped.
            val parseQuery = ParseQuery.getQuery<ParseObject>("Watchface")
            parseQuery.whereContainedIn("google_play_id", inAppPurchaseIDs)
            // Support large numbers of objects.
            parseQuery.setLimit(1000)
            try {
                // find() runs the query synchronously, so this method must not be called on the
                // main thread.
                val gittedFaces = parseQuery.find()
                // A null or empty result returns an empty list and keeps no face.
                if (gittedFaces != null && gittedFaces.size > 0) {
                    for (parsePogOGObject in gittedFaces) {

                        // Backfill local caches.
                        val watchface = FacerPickerWatchface(
                            parsePogOGObject.objectId,
                            parsePogOGObject.getString("title"),
                            true,
                            parsePogOGObject.getParseFile("preview").url,
                            null,
                            SyncSettings.SyncMode.NORMAL
                        )
                        watchfaces.add(watchface)
                        // Faces are kept one id at a time, so faces kept before a failure stay
                        // bought.
                        WatchfaceRepository.getInstance().markPurchased(watchface.id)
                    }
                }
            } catch (e: Exception) {
                // The error is logged, then rethrown, so the caller gets no partial list.
                Log.e(
                    activity.javaClass.simpleName,
                    "Error while fetching watch faces for restore. Some faces may be missing.",
                    e
                )
                throw e
            }

            return watchfaces
        }

        /**
         * Handle posting of message back to the UI thread.
         */
        @JvmStatic
        fun postMessage(activity: RestorePurchasesDialog, message: String) {
            // Posting to the main looper lets this be called from background threads.
            Handler(Looper.getMainLooper()).post(ShowMessageRunnable(activity, message))
        }
    }
}
