/*
 * Turns clicks on a watch face sync control into sync requests. onClick logs an analytics event,
 * marks the sync view model as syncing, then calls startSync before establishing the watch
 * connection; onLongClick runs the same path with previewMode raised. startSync rejects preview
 * syncs unless the stored watch OS type and app version meet a remote-config minimum. It then
 * updates consecutive-sync counters in the companion object, shared by every instance, and
 * broadcasts snackbar intents. Finally it picks a sync target from platform and watch flavor and
 * hands the request to syncManager with success, error and finish listeners.
 */
package unnamed

import android.content.Intent
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.ralvevan.facerrel.App
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * onClick does nothing when activity is null, but startSync and sendSyncResult dereference it with
 * !!, so both need a non-null activity.
 */
open class WatchfaceSyncClickListener(
    val activity: FragmentActivity?,
    val watchface: WatchfaceObject,
    val onboardingEnabled: Boolean,
    val syncViewModel: SyncViewModel,
    val watchfaceActions: WatchConnectionViewModel2,
    val analytics: LegacyWatchfaceDetailViewModel
) : View.OnClickListener, View.OnLongClickListener {
    /**
     * Set by a long click and reset once that click has been handled, so later clicks on this
     * listener sync normally.
     */
    var previewMode = false
    val syncManager = SyncManager()

    fun startSync() {
        if (previewMode) {
            // Starts false, so an unknown OS type, a missing stored value or any exception below
            // rejects the preview.
            var isPreviewModeSupported = false
            try {
                val app = App.getInstance()
                var watchOsType = StoredPreference(app, "detected_watch_os_type").get() as String?
                val watchAppVersion = StoredPreference(app, "detected_watch_app_version").get() as String?
                if (watchOsType != null) {
                    // Only the two OS strings below are checked, and each has its own
                    // remote-config key for the minimum version.
                    when (watchOsType) {
                        "Wear OS" -> {
                            val minSupportedVersion = RemoteConfig.getInstance().getString("face_preview_min_wearos_app_version")
                            // An equal version passes because the comparison is >=; a null stored
                            // watch app version fails.
                            if (watchAppVersion != null && AppVersion(watchAppVersion) >= AppVersion(minSupportedVersion)) {
                                isPreviewModeSupported = true
                            }
                        }
                        "Tizen" -> {
                            val minSupportedVersion = RemoteConfig.getInstance().getString("face_preview_min_tizen_app_version")
                            if (watchAppVersion != null && AppVersion(watchAppVersion) >= AppVersion(minSupportedVersion)) {
                                isPreviewModeSupported = true
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception, including a failed cast of a stored preference to String, is only
                // logged and leaves preview unsupported.
                Log.e("App", "Unable to check if face preview should be enabled. Defaulting to false")
            }

            // Block preview mode unless the watch app is known to support it
            if (!isPreviewModeSupported) {
                Toast.makeText(
                    activity!!,
                    "Please update the Facer companion app on your watch to use the preview mode",
                    Toast.LENGTH_SHORT
                ).show()
                Log.w(WatchfaceSyncClickListener::class.java.simpleName, "User triggered preview mode with incompatible watch app. Ignoring.")
                // Returning here skips the counters, the totalSyncCount event and the sync, so a
                // rejected preview leaves only the toast and the log.
                return
            }
        }

        // Example: syncing face A three times gives counts 0, 1 and 2; a later sync of face B
        // resets the count to 0 and records B.
        if (lastWatchfaceId == null) {
            lastWatchfaceId = watchface.getWatchfaceId()
        } else {
            if (lastWatchfaceId.equals(watchface.getWatchfaceId())) {
                consecutiveSyncCount++
            } else {
                consecutiveSyncCount = 0
                lastWatchfaceId = watchface.getWatchfaceId()
            }
        }

        (ServiceLocator2.getInstance().modifyUserAppStateUseCase.value as ModifyUserAppStateUseCase).execute(
            ModifyUserAppStateUseCase.Event.CountEvent("totalSyncCount"))

        // Skipped for onboarding syncs, although their counters were still updated above.
        if (!onboardingEnabled) {
            // Before first-sync onboarding is completed, the snackbar shows from the second
            // consecutive sync of a face (count 1); afterwards it shows only from the fourth
            // (count 3).
            if ((App.preferences.getBoolean("prefFirstSyncOnboardingCompleted", false) && consecutiveSyncCount >= 3) ||
                (!App.preferences.getBoolean("prefFirstSyncOnboardingCompleted", false) && consecutiveSyncCount >= 1)) {
                val showSnackbarBroadcastIntent = Intent("ShowSnackbarAction")
                showSnackbarBroadcastIntent.putExtra("SnackbarIDExtra", SyncSuccessSnackbar.snackbarId)
                activity!!.sendBroadcast(showSnackbarBroadcastIntent)
            }
        }

        // Show this snackbar when the total sync count is exactly one
        val gatekeeper = ServiceLocator2.getInstance().getDeviceInfo()
        if (gatekeeper.appState.getCounters().getCount("totalSyncCount") == 1) {
            // This check is separate from the one above, so a single call can broadcast both
            // snackbars.
            val showSnackbarBroadcastIntent = Intent("ShowSnackbarAction")
            showSnackbarBroadcastIntent.putExtra("SnackbarIDExtra", SnackbarReceiver.typeId)
            activity!!.sendBroadcast(showSnackbarBroadcastIntent)
        }

        // Begin constructing the sync request
        val syncRequestBuilder = SyncRequestBuilder(activity, watchface)

        syncRequestBuilder.verboseFeedback = true

        // Platform flavor of the connected watch
        val remoteConfig = ServiceLocator2.getInstance().getSettings().store.getState().watch
        // isInternal holds the watch flavor from the settings store and is matched against the
        // WatchFlavor constants by identity.
        val isInternal = remoteConfig.flavor

        // The platform check runs first, so a Tizen platform takes precedence over any stored
        // flavor.
        if (PlatformManager.getInstance(activity).platform == PlatformManager.Platform.TIZEN) {
            syncRequestBuilder.target = SyncRequestBuilder.Target.TIZEN
            syncRequestBuilder.transferListener = syncViewModel.syncButtonStateView
        } else if (isInternal === WatchFlavor.RTOS_VEE) {

            // Set up the RTOS sync target
            val listener = RtosSyncListener(this)
            // RTOS and AOSP each get a completion listener holding this instance; the WFF branch
            // sets only the target and leaves the listeners as the builder had them.
            syncRequestBuilder.target = SyncRequestBuilder.Target.RTOS_MICROEJ_VEE
            syncRequestBuilder.onSyncComplete = listener
        } else if (isInternal === WatchFlavor.AOSP) {

            // Set up the AOSP sync target
            val listener = AospSyncListener(this)
            syncRequestBuilder.target = SyncRequestBuilder.Target.AOSP
            syncRequestBuilder.onSyncComplete = listener
        } else if (isInternal === WatchFlavor.WEAR_WFF) {

            // Set up the WFF target
            syncRequestBuilder.target = SyncRequestBuilder.Target.ANDROID_WFF
        } else {

            // Default to an Android Wear device
            syncRequestBuilder.target = SyncRequestBuilder.Target.ANDROID_WEAR
            syncRequestBuilder.transferListener = null
        }

        // Sent for every sync that passed the preview check, before the request reaches
        // syncManager.
        BatteryStatusSender.sendBatteryState(activity)

        // Set additional flags & optional fields
        syncRequestBuilder.isOnboarding = onboardingEnabled
        syncRequestBuilder.options.shouldShowSyncDialog = true
        syncRequestBuilder.options.shouldVibrateOnCompletion = true
        // previewMode is true only during the onClick call made by onLongClick, and onClick calls
        // startSync directly, so the flag is read here while still raised.
        syncRequestBuilder.options.isPreviewSync = previewMode
        syncRequestBuilder.options.previewSkuId = watchface.getGooglePlayId()

        // Sync timeout
        syncRequestBuilder.timeout = 3L
        // With a timeout of 3 and seconds as the unit, the request allows three seconds.
        syncRequestBuilder.timeoutUnit = syncTimeUnit
        syncRequestBuilder.isPreview = previewMode

        // Create the sync handler callback objects
        val successListener = SyncSuccessListener(this)
        val errorListener = SyncErrorListener(this)
        val finishListener = SyncFinishListener(this)

        // Start the sync
        syncManager.sync(syncRequestBuilder, successListener, errorListener, finishListener)
    }

    companion object {
        // Unit of the sync timeout
        val syncTimeUnit: TimeUnit = TimeUnit.SECONDS

        /**
         * Counts consecutive syncs of the same face after the first one, across all instances; it
         * resets to 0 whenever the face changes.
         */
        var consecutiveSyncCount = 0
        /**
         * Id of the face last synced by any instance; it stays null until a sync first passes the
         * preview check.
         */
        var lastWatchfaceId: String? = null
    }

    /**
     * Broadcasts a result snackbar carrying the success flag; setPackage limits delivery to this
     * app, unlike the broadcasts in startSync.
     */
    fun sendSyncResult(isSuccess: Boolean) {
        val snackbarBroadcastIntent = Intent("ShowSnackbarAction")
        snackbarBroadcastIntent.putExtra("SnackbarIDExtra", SyncResultReceiver.receiverId)
        snackbarBroadcastIntent.putExtra("AospSyncResultSnackbar.EXTRA_SYNC_SUCCESS", isSuccess)
        snackbarBroadcastIntent.setPackage(activity!!.packageName)
        activity!!.sendBroadcast(snackbarBroadcastIntent)
    }

    override fun onClick(view: View) {
        if (activity != null) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            val watchface: WatchfaceObject = watchface
            val watchfaceDetails = JSONObject()
            // A JSONException only prints its stack trace, and the event is still logged with
            // whatever fields were added before it.
            try {
                watchfaceDetails.put("watchfaceId", watchface.getWatchfaceId())
                watchfaceDetails.put("watchfaceGooglePlayId", watchface.getGooglePlayId())
                watchfaceDetails.put("watchfaceTitle", watchface.getTitle())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AnalyticsTracker.getInstance(activity).logEvent("WatchFace Sync Clicked", watchfaceDetails)

            syncViewModel.isSyncing = true
            syncViewModel.update()
            val isObserving = watchfaceActions.isObserving
            watchfaceActions.registerConnectionStatusUseCase.execute((null as Tracker2.Event.Sync?)!!.watchfaces)
            // Whatever isObserving holds, startSync runs before establishWatchConnection.
            if (isObserving) {
                startSync()
                watchfaceActions.establishWatchConnection()
            } else {
                startSync()
                watchfaceActions.establishWatchConnection()
            }
        }
    }

    /**
     * The finally block lowers previewMode even when onClick throws, so a failed long press cannot
     * leave later clicks in preview mode. Returning true consumes the long press, and final keeps
     * subclasses from replacing this toggling.
     */
    final override fun onLongClick(view: View): Boolean {
        previewMode = true
        try {
            onClick(view)
        } finally {
            previewMode = false
        }
        return true
    }
}
