package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState
import org.koin.java.KoinJavaComponent

import org.json.JSONException
import org.json.JSONObject

/**
 * Helper class for handling Google Cloud Message actions
 */
internal object GcmActionHandler {
    /**
     * Provided a JSON object containing GCM data, starts syncing the watchface named by its
     * watchfaceID payload.
     *
     * @param context A context, used to start the sync.
     * @param data    The notification data.
     * @return Returns true upon payload dispatch, and returns false otherwise.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun handleWatchfaceDeploy(context: Context, data: JSONObject): Boolean {
        // Both keys must exist before reading, because getString throws JSONException on a missing
        // key.
        if (data.has("payload") && data.has("payload_type")) {
            // Only an exact "watchfaceID" is handled, with no trimming. Any other payload_type
            // falls through to return false.
            when (data.getString("payload_type")) {
                "watchfaceID" -> {
                    val payload = data.getString("payload")
                    Log.w(GcmActionHandler::class.java.simpleName, "Handling GCM Watchface Deploy action with watchfaceID payload [$payload]")
                    if (payload != null) {
                        // The face goes to the watch that the phone is set up with, shown with the
                        // sync dialog and a vibration when done.
                        val platform = KoinJavaComponent.get<DeviceRepositoryBase>(DeviceRepositoryBase::class.java)
                            .getWatchDevice().devicePlatform
                        WatchfaceSender.send(context, payload, platform)
                        return true
                    }
                }
            }
        }
        // Reached when a key is missing, the type is not watchfaceID or payload is null.
        return false
    }

    /**
     * Provided a JSON object containing GCM data, starts a collection shuffle for the
     * collectionID payload.
     *
     * @param context A context, used to start the shuffle.
     * @param data    The notification data.
     * @return Returns true upon payload dispatch, and returns false otherwise.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun handleCollectionShuffle(context: Context, data: JSONObject): Boolean {
        if (data.has("payload") && data.has("payload_type")) {
            when (data.getString("payload_type")) {
                "collectionID" -> {
                    val payload = data.getString("payload")
                    Log.w(GcmActionHandler::class.java.simpleName, "Handling GCM Collection Shuffle action with collectionID payload [$payload]")
                    if (payload != null) {
                        // Used to maintain the sync request state.
                        val info = WatchfaceSyncRequest().apply {
                            shouldShowSyncDialog = false
                            shouldVibrateOnCompletion = false
                        }

                        // Begins a new CollectionBuilder to carry out the work.
                        CollectionBuilder().apply {
                            // context and syncRequest are each set under the builder's own monitor
                            // before build().
                            synchronized(this) {
                                this.context = context
                            }
                            synchronized(this) {
                                this.syncRequest = info
                            }
                        }.build().execute(payload)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Provided a JSON object containing GCM data, constructs a new notification task and
     * executes it.
     *
     * @param context A context, used to construct the Notification.
     * @param data    The notification data.
     * @return Returns true upon payload dispatch, and returns false otherwise.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun handleNotification(context: Context, data: JSONObject): Boolean {
        if (data.has("payload") && data.has("payload_type")) {
            // payload_type is trimmed of leading and trailing characters up to space before
            // matching, unlike the other two handlers.
            when (data.getString("payload_type").trim { it <= ' ' }) {
                "notification" -> {
                    val payload = data.getString("payload")
                    val activity = context.applicationContext
                    // Only an empty payload is rejected here. A blank one goes on to JSON parsing
                    // and fails there.
                    if (activity != null && payload != null && "" != payload) {

                        NotificationUtils.ensureChannels(activity)

                        // Check the user notification store
                        val notificationStore = BooleanPreferenceState(activity, "CanShowNotificationsState")
                        // Having no stored value means notifications are allowed, so only an
                        // explicit false stops here.
                        if (notificationStore.get() != null) {
                            // Check to see if notifications were opted into by the user
                            val canShowNotification = notificationStore.get()
                            if (!canShowNotification!!) {
                                Log.e("NotificationLog", "Failed to display notification due to user setting.")
                                return false
                            }
                        }
                        // A JSONException from parsing payload or from any later read is logged
                        // here, and the method returns false instead of throwing.
                        try {

                            // Read the notification contents from the JSON data.
                            val content = JSONObject(payload)
                            val message = if (content.has("message")) content.getString("message") else null

                            // Validate the message content before dispatch.
                            if (message == null || "" == message.trim { it <= ' ' }) {
                                Log.w(NotificationUtils::class.java.simpleName, "Couldn't construct a new Notification due to missing message data; aborting.")
                                return false
                            }
                            val title = if (content.has("title")) content.getString("title") else null

                            // Validate the message content before dispatch.
                            if (title == null || "" == title.trim { it <= ' ' }) {
                                Log.w(NotificationUtils::class.java.simpleName, "Couldn't construct a new Notification due to missing title data; aborting.")
                                return false
                            }
                            val imageUrl = if (content.has("image")) content.getString("image") else null
                            val bannerUrl = if (content.has("banner")) content.getString("banner") else null
                            val channel = if (content.has("category")) content.getString("category") else null

                            // Retrieve the intent type
                            val type = if (content.has("intent_type")) content.getString("intent_type") else null
                            // Creates the shared NotificationIds on first use under the class
                            // lock, so concurrent messages draw ids from one instance.
                            val ids = synchronized(NotificationIds::class.java) {
                                if (NotificationIds.instance == null) {
                                    NotificationIds.instance = NotificationIds(activity.applicationContext)
                                }
                                NotificationIds.instance
                            }
                            // The id serves as both the notification id and the PendingIntent
                            // request code. Distinct request codes stop FLAG_UPDATE_CURRENT from
                            // overwriting the extras held by an earlier notification's pending
                            // intent.
                            val id = ids?.nextId() ?: 0

                            // Build the intent associated with the notification.
                            val notifyIntent = Intent().setClassName(activity, "com.ralvevan.facerrel.ui.activities.MainActivity")
                            var notifyPendingIntent: PendingIntent? = null

                            // Ensure the type is sane
                            if (type == null || "" == type.trim { it <= ' ' }) {
                                return false
                            }
                            // type is matched untrimmed. Unknown types and "collectionSlug" open
                            // MainActivity with no action or extras.
                            when (type) {

                                "collectionSlug" -> notifyPendingIntent = PendingIntent.getActivity(activity, id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                                // Open a specific collection in store mode
                                "collectionID" -> if (content.has("intent_data")) {
                                    val collectionId = content.getString("intent_data")
                                    notifyIntent.action = "com.facer.gcm.ACTION_HANDLE_NOTIFICATION"
                                    notifyIntent.putExtra("StoreCollectionID", collectionId)
                                    notifyIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    notifyPendingIntent = PendingIntent.getActivity(activity, id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                                } else {
                                    notifyPendingIntent = PendingIntent.getActivity(activity, id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                                }

                                "watchfaceID" -> if (content.has("intent_data")) {
                                    val watchfaceId = content.getString("intent_data")
                                    notifyIntent.action = "com.facer.gcm.ACTION_HANDLE_NOTIFICATION"
                                    notifyIntent.putExtra("WatchfaceID", watchfaceId)
                                    notifyIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    notifyPendingIntent = PendingIntent.getActivity(activity, id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                                } else {
                                    notifyPendingIntent = PendingIntent.getActivity(activity, id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                                }

                                "userID" -> if (content.has("intent_data")) {
                                    val userId = content.getString("intent_data")
                                    notifyIntent.action = "com.facer.gcm.ACTION_HANDLE_NOTIFICATION"
                                    // This branch sets no activity flags, unlike the collectionID
                                    // and watchfaceID branches.
                                    notifyIntent.putExtra("ParseUserMetaIDExtra", userId)
                                    notifyPendingIntent = PendingIntent.getActivity(activity, id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                                } else {
                                    notifyPendingIntent = PendingIntent.getActivity(activity, id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                                }

                                "uri" -> if (content.has("intent_data")) {
                                    val intentUri = content.getString("intent_data")
                                    // The uri type opens the parsed URI in any browsable handler
                                    // rather than MainActivity.
                                    val uriIntent = Intent(Intent.ACTION_VIEW)
                                    uriIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                                    uriIntent.data = Uri.parse(intentUri)
                                    notifyPendingIntent = PendingIntent.getActivity(activity, id, uriIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                                } else {
                                    notifyPendingIntent = PendingIntent.getActivity(activity, id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                                }

                                "explore" -> {
                                    val exploreIntent = Intent().setClassName(activity, "com.ralvevan.facerrel.ui.activities.MainActivity")
                                    exploreIntent.action = "IntentNavigatable.NavigateAction"
                                    // The navigation target is read from a string resource at
                                    // runtime.
                                    exploreIntent.putExtra("NavigationTargetExtra", activity.getString(R.string.navtag_explore))
                                    notifyPendingIntent = PendingIntent.getActivity(activity, id, exploreIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                                }

                                else -> notifyPendingIntent = PendingIntent.getActivity(activity, id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                            }

                            // Create a new notification task to handle the dispatch.
                            NotificationTask(activity, title, message, channel, bannerUrl, imageUrl, notifyPendingIntent, id).execute()
                            // True means the task was started. Whether it is actually displayed is
                            // not reflected.
                            return true
                        } catch (e: JSONException) {
                            Log.w(NotificationUtils::class.java.simpleName, "Failed to construct JSON from provided content; aborting.", e)
                        }
                    }
                }
            }
        }
        // Covers missing keys, another payload_type, an empty payload and caught JSON errors.
        return false
    }
}
