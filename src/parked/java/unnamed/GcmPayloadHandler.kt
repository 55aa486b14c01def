/*
 * Turns decoded push payloads into app actions: a posted notification, a collection shuffle sync,
 * or a watchface deploy to the connected device. Each handler requires both payload_type and
 * payload keys and returns true only after launching its task, otherwise false, with JSONException
 * declared for reads outside a catch. handleNotification parses the payload string as a second
 * JSON object, picks a PendingIntent target from intent_type and passes everything to
 * NotificationPublishingTask. handleWatchfaceDeploy picks a sync provider and deploy callback by
 * the connected device's platform, falling back to a legacy fetcher. Notification IDs come from a
 * MultiAdapter instance created lazily on first use and reused afterwards.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.ralvevan.facerrel.sync.local.rx.WatchfaceSyncFactory
import com.ralvevan.facerrel.ui.activities.MainActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles various GCM Payload [JSONObject]'s in different ways depending on their type
 */
object GcmPayloadHandler {

    /**
     * Handles incoming GCM Notification payload strings
     *
     * @param context The calling [Context]
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun handleNotification(context: Context, payload: JSONObject): Boolean {
        // Both keys must exist before either is read, so getString cannot fail on a missing key; a
        // payload lacking either one, or with any other payload_type, falls through to the final
        // return false.
        if (payload.has("payload_type") && payload.has("payload")) {
            val payloadType = payload.getString("payload_type")
            // The type is matched case-sensitively after trimming every leading and trailing
            // character up to the space code point, so " notification\n" matches but
            // "Notification" does not; the two other handlers compare their types without
            // trimming.
            if ("notification" == payloadType.trim { it <= ' ' }) {
                // Check the Application context for nulls
                val applicationContext = context.applicationContext
                // The payload value is itself a JSON document held as a string; it is parsed into
                // its own object further down.
                val notificationContent = payload.getString("payload")

                // An empty payload string skips straight to the final return false without
                // preparing the publisher.
                if (applicationContext != null && notificationContent != null && "" != notificationContent) {
                    try {
                        // NotificationPublisher.prepare runs before the user-setting check, so it
                        // runs even for notifications that the stored setting then suppresses.
                        NotificationPublisher.prepare(applicationContext)
                        val store = BoolPrefStore(applicationContext, "CanShowNotificationsState")
                        // Only an explicit false blocks the notification: with a stored true, !it
                        // is false; with nothing stored, get() is null, the let is skipped and
                        // null == true is false, so both cases continue.
                        if (store.get()?.let { !it } == true) {
                            Log.e(
                                NotificationSettings::class.java.getSimpleName(),
                                "Failed to display notification due to user setting."
                            )
                            // Returning false here means the caller sees a deliberately suppressed
                            // notification the same way as an unhandled one.
                            return false
                        }

                        // A malformed inner payload throws JSONException here; the catch below
                        // logs it and control reaches the final return false, so this exception
                        // never reaches the caller.
                        val content = JSONObject(notificationContent)
                        // message and title are required, while image, banner, category and
                        // intent_type stay null unless their keys are present.
                        val message: String? = if (content.has("message")) content.getString("message") else null
                        var image: String? = null
                        var banner: String? = null
                        var category: String? = null
                        val type: String?
                        var notificationID = 0

                        // A message of only whitespace, such as "  ", counts as missing and aborts
                        // with a warning and false.
                        if (message != null && "" != message.trim { it <= ' ' }) {
                            val title: String? = if (content.has("title")) content.getString("title") else null

                            // The title gets the same blank check; the optional fields are read
                            // only once both pass.
                            if (title != null && "" != title.trim { it <= ' ' }) {
                                if (content.has("image")) image =
                                    content.getString("image")
                                if (content.has("banner")) banner =
                                    content.getString("banner")
                                if (content.has("category")) category =
                                    content.getString("category")

                                type = if (content.has("intent_type")) content.getString(
                                    "intent_type"
                                ) else null

                                // Lazily create the shared source of notification IDs
                                val idSource = synchronized(MultiAdapter::class.java) {
                                    // The null check and the creation share one lock on the
                                    // MultiAdapter class, so two payloads handled by this method
                                    // at once cannot each create an instance; the instance is
                                    // built from the application context.
                                    if (MultiAdapter.instance == null) MultiAdapter.instance = MultiAdapter(
                                        applicationContext.applicationContext
                                    )
                                    MultiAdapter.instance
                                }

                                // Obtain an ID for the new notification
                                notificationID = idSource?.nextId() ?: 0

                                // notificationID is also each PendingIntent's request code below,
                                // so notifications with different IDs get separate PendingIntents
                                // instead of FLAG_UPDATE_CURRENT overwriting one shared intent's
                                // extras; if the instance or its next ID is null, the ID is 0.
                                var pendingIntent: PendingIntent? = null
                                var intent: Intent?

                                val notificationIntent =
                                    Intent(applicationContext, MainActivity::class.java)
                                // Every branch of the when below assigns pendingIntent, so it is
                                // never left at its initial null; branches lacking intent_data,
                                // collectionSlug and unrecognised types open MainActivity with no
                                // action, extras or launch flags.
                                if (type != null && "" != type.trim { it <= ' ' }) {
                                    // Process the notification type
                                    when (type) {
                                        "watchfaceID" -> {
                                            // Check for intent data
                                            if (content.has("intent_data")) {
                                                // intent_data is copied as is into the WatchfaceID
                                                // extra; it is not checked for emptiness here.
                                                val watchfaceID = content.getString("intent_data")

                                                // Set the action, extra and launch flags
                                                notificationIntent.action = "com.facer.gcm.ACTION_HANDLE_NOTIFICATION"
                                                notificationIntent.putExtra(
                                                    "WatchfaceID",
                                                    watchfaceID
                                                )
                                                // CLEAR_TOP with REORDER_TO_FRONT is set for
                                                // watchface and collection targets but not for
                                                // userID, so only these two targets clear activities
                                                // above an existing MainActivity or bring it
                                                // forward.
                                                notificationIntent.flags =
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT

                                                // FLAG_IMMUTABLE declares the intent's mutability,
                                                // which newer Android targets require of every
                                                // PendingIntent; FLAG_UPDATE_CURRENT keeps a
                                                // matching PendingIntent but replaces its extras
                                                // with this intent's.
                                                pendingIntent = PendingIntent.getActivity(
                                                    applicationContext,
                                                    notificationID,
                                                    notificationIntent,
                                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                                )
                                            } else {
                                                pendingIntent = PendingIntent.getActivity(
                                                    applicationContext,
                                                    notificationID,
                                                    notificationIntent,
                                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                                )
                                            }
                                        }

                                        "collectionID" -> {
                                            // Check for intent data
                                            if (content.has("intent_data")) {
                                                val collectionID = content.getString("intent_data")

                                                // Set the action, extra and launch flags
                                                notificationIntent.action = "com.facer.gcm.ACTION_HANDLE_NOTIFICATION"
                                                // Same pattern as watchfaceID, with the ID stored
                                                // under StoreCollectionID.
                                                notificationIntent.putExtra(
                                                    "StoreCollectionID",
                                                    collectionID
                                                )
                                                notificationIntent.flags =
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT

                                                pendingIntent = PendingIntent.getActivity(
                                                    applicationContext,
                                                    notificationID,
                                                    notificationIntent,
                                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                                )
                                            } else {
                                                pendingIntent = PendingIntent.getActivity(
                                                    applicationContext,
                                                    notificationID,
                                                    notificationIntent,
                                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                                )
                                            }
                                        }

                                        "collectionSlug" -> {
                                            pendingIntent = PendingIntent.getActivity(
                                                applicationContext,
                                                notificationID,
                                                notificationIntent,
                                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                            )
                                        }

                                        "userID" -> {
                                            // Check for intent data
                                            if (content.has("intent_data")) {
                                                val userID = content.getString("intent_data")

                                                // Set the action and extra
                                                notificationIntent.action = "com.facer.gcm.ACTION_HANDLE_NOTIFICATION"
                                                // The user ID goes under ParseUserMetaIDExtra; no
                                                // launch flags are set in this branch.
                                                notificationIntent.putExtra(
                                                    "ParseUserMetaIDExtra",
                                                    userID
                                                )

                                                pendingIntent = PendingIntent.getActivity(
                                                    applicationContext,
                                                    notificationID,
                                                    notificationIntent,
                                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                                )
                                            } else {
                                                pendingIntent = PendingIntent.getActivity(
                                                    applicationContext,
                                                    notificationID,
                                                    notificationIntent,
                                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                                )
                                            }
                                        }

                                        "uri" -> {
                                            // Check if there's an intent payload
                                            if (content.has("intent_data")) {
                                                // Uri.parse does not validate its input, so any
                                                // intent_data string becomes the data of a new VIEW
                                                // intent in the BROWSABLE category, resolved by
                                                // whichever app handles that URI rather than by
                                                // MainActivity.
                                                val uri = Uri.parse(content.getString("intent_data"))
                                                intent = Intent(Intent.ACTION_VIEW)
                                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                                intent.data = uri

                                                pendingIntent = PendingIntent.getActivity(
                                                    applicationContext,
                                                    notificationID,
                                                    intent,
                                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                                )
                                            } else {
                                                pendingIntent = PendingIntent.getActivity(
                                                    applicationContext,
                                                    notificationID,
                                                    notificationIntent,
                                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                                )
                                            }
                                        }

                                        "explore" -> {
                                            // Set the navigation action and target
                                            notificationIntent.action = "IntentNavigatable.NavigateAction"
                                            // The navigation target is a string looked up from the
                                            // app's resources by its numeric ID through
                                            // applicationContext.
                                            notificationIntent.putExtra(
                                                "NavigationTargetExtra",
                                                applicationContext.getString(2131886916)
                                            )

                                            pendingIntent = PendingIntent.getActivity(
                                                applicationContext,
                                                notificationID,
                                                notificationIntent,
                                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                            )
                                        }

                                        else -> {
                                            pendingIntent = PendingIntent.getActivity(
                                                applicationContext,
                                                notificationID,
                                                notificationIntent,
                                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                            )
                                        }
                                    }

                                    // Execute the notification publishing task to generate the notification
                                    // and publish to the device
                                    val publisher = NotificationPublishingTask(
                                        applicationContext,
                                        title,
                                        message,
                                        category,
                                        banner,
                                        image,
                                        pendingIntent,
                                        notificationID
                                    )
                                    // Only title and message are guaranteed non-blank here;
                                    // category, banner and image reach the task as null when their
                                    // keys were absent.
                                    publisher.execute()

                                    // The notification was successfully handled
                                    return true
                                }
                            } else {
                                // Log a warning and abort
                                Log.w(
                                    NotificationPublisher::class.java.simpleName,
                                    "Couldn't construct a new Notification due to missing title data; aborting."
                                )
                                return false
                            }
                        } else {
                            // Log a warning and abort
                            Log.w(
                                NotificationPublisher::class.java.simpleName,
                                "Couldn't construct a new Notification due to missing message data; aborting."
                            )
                            return false
                        }
                    } catch (e: JSONException) {
                        // Log a warning and abort
                        Log.w(
                            NotificationPublisher::class.java.simpleName,
                            "Failed to construct JSON from provided content; aborting.",
                            e
                        )
                    }
                }
            }
        }

        // The notification was not successfully handled
        return false
    }

    /**
     * Handles incoming GCM collection shuffle payload strings
     *
     * @param context The calling [Context]
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun handleCollectionShuffle(context: Context, payload: JSONObject): Boolean {
        if (payload.has("payload_type") && payload.has("payload")) {
            val payloadType = payload.getString("payload_type")
            // Unlike handleNotification, the type must equal "collectionID" exactly, with no
            // trimming, and the payload string itself is the collection ID, passed straight to the
            // task.
            val syncPayload = payload.getString("payload")

            // Handle the collection shuffle
            if ("collectionID" == payloadType) {
                LogUtil.logConcat(
                    "Handling GCM Collection Shuffle action with collectionID payload [",
                    syncPayload,
                    "]",
                    GcmPayloadHandler::class.java.simpleName
                )

                // Build and run the collection shuffle task
                if (syncPayload != null) {
                    // Offline mode and hardware-absence suppression are both off here, the
                    // opposite of the options the watchface deploy branches set.
                    val options = SyncOptions()
                    options.allowOfflineMode = false
                    options.suppressIfHWAbsent = false

                    // The builder gets its context and options before build(), and the built task
                    // then runs with the collection ID as its execute argument.
                    val mTask = CollectionShuffleTaskBuilder()
                    synchronized(mTask) {
                        mTask.context = context
                    }
                    synchronized(mTask) {
                        mTask.syncOptions = options
                    }
                    mTask.build().execute(syncPayload)
                    // The collection shuffle was successfully handled
                    return true
                }
            }
        }

        // The collection shuffle was not successfully handled
        return false
    }

    /**
     * Handles incoming GCM watchface deploy payload strings
     *
     * @param context The calling [Context]
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun handleWatchfaceDeploy(context: Context, payload: JSONObject): Boolean {
        if (payload.has("payload_type") && payload.has("payload")) {
            val payloadType = payload.getString("payload_type")
            // As with the shuffle, the type must be exactly "watchfaceID" and the payload is used
            // directly as the watchface ID.
            val syncPayload = payload.getString("payload")

            // Handle the watchface deploy
            if ("watchfaceID" == payloadType) {
                LogUtil.logConcat(
                    "Handling GCM Watchface Deploy action with watchfaceID payload [",
                    syncPayload,
                    "]",
                    GcmPayloadHandler::class.java.simpleName
                )

                if (syncPayload != null) {
                    val holder = Analytics.holder
                    // The deploy route is chosen by the hardware platform of the current session's
                    // connected device: RTOS_VEE, AOSP and WEAR_WFF each get a
                    // WatchfaceSyncFactory provider and their own deploy callback, and any other
                    // value uses the legacy fetcher below.
                    val hardwareType = Analytics.provider
                        .get().getSession().connection.getDevice().hardware.platform

                    // Each platform branch builds a fresh provider for the same payload, sets its
                    // provider type, turns on offline mode and hardware-absence suppression, and
                    // starts a new SessionHolder with a deploy callback that receives the
                    // watchface ID and context.
                    if (hardwareType == DevicePlatform.RTOS_VEE) {
                        //use vee watchface provider
                        val watchfaceProvider = WatchfaceSyncFactory(context, syncPayload)
                        val onSyncComplete = CompositeCallback(5)
                        // RTOS_MICROEJ_VEE here pairs with VeeDeployCallback in the start call
                        // below.
                        watchfaceProvider.providerType = WatchfaceSyncFactory.ProviderType.RTOS_MICROEJ_VEE
                        watchfaceProvider.onSyncComplete = onSyncComplete
                        val options = watchfaceProvider.syncOptions
                        options.allowOfflineMode = true
                        options.suppressIfHWAbsent = true

                        val callback = CompositeCallback(5)
                        SessionHolder()
                            .start(
                                watchfaceProvider, callback,
                                VeeDeployCallback(syncPayload, context)
                            )

                        // true is returned as soon as start returns; this method checks no deploy
                        // result.
                        return true
                    } else if (hardwareType == DevicePlatform.AOSP) {
                        //use aosp watchface provider
                        val watchfaceProvider = WatchfaceSyncFactory(context, syncPayload)
                        val onSyncComplete = CompositeCallback(5)
                        // The AOSP provider type pairs with AospDeployCallback.
                        watchfaceProvider.providerType = WatchfaceSyncFactory.ProviderType.AOSP
                        watchfaceProvider.onSyncComplete = onSyncComplete
                        val options = watchfaceProvider.syncOptions
                        options.allowOfflineMode = true
                        options.suppressIfHWAbsent = true

                        val callback = CompositeCallback(5)
                        SessionHolder().start(
                            watchfaceProvider, callback,
                            AospDeployCallback(syncPayload, context)
                        )

                        return true
                    } else if (hardwareType == DevicePlatform.WEAR_WFF) {
                        //use wff watchface provider
                        val watchfaceProvider = WatchfaceSyncFactory(context, syncPayload)
                        // ANDROID_WFF pairs with WffDeployCallback in the start call below.
                        watchfaceProvider.providerType = WatchfaceSyncFactory.ProviderType.ANDROID_WFF
                        val options = watchfaceProvider.syncOptions
                        options.allowOfflineMode = true
                        options.suppressIfHWAbsent = true

                        val callback = CompositeCallback(5)
                        SessionHolder().start(
                            watchfaceProvider, callback,
                            WffDeployCallback(syncPayload, context)
                        )

                        return true
                    }

                    //use legacy watchface downloader
                    val downloader = LegacyWatchfaceFetcher(null, null)
                    // Any other platform value falls through to this legacy path: a fetcher built
                    // with two nulls is handed to a deploy task, which also receives the watchface
                    // ID as its execute argument.
                    LegacyWatchfaceDeployTask(downloader, syncPayload, context)
                        .execute(syncPayload)
                    // The watchface deploy was successfully handled
                    return true
                }
            }
        }

        // The watchface deploy was not successfully handled
        return false
    }

}
