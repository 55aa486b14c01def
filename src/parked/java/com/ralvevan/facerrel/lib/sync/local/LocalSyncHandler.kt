/*
 * Receives local sync messages through LocalSyncService.Listener and turns the handled ones into
 * app state: watch details from pong JSON, the stored user id and session token, settings passed
 * to a callback registry, and a battery report run. Most listener methods are empty. One instance
 * is created lazily by getInstance under a class lock and keeps only the application context.
 * Connection and settings events go through KotlinUtil.safeCallback to CallbackRegistry, which
 * both companion callback fields reference.
 */
package com.ralvevan.facerrel.lib.sync.local

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.util.Log
import com.ralvevan.facerrel.lib.api.local.battery.BatteryApi
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.parse.ParseUser
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.Analytics
import unnamed.AppUtilities
import unnamed.BackgroundScope
import unnamed.CallbackRegistry
import unnamed.ContextScopedStore
import unnamed.EventForwarder
import unnamed.LocalSettings
import unnamed.NamedTimestampedValue
import unnamed.SharedPrefsWriter
import unnamed.SyncListener
import unnamed.UserSession

open class LocalSyncHandler(context: Context) : LocalSyncService.Listener {
    interface StateCallback {
        fun onChange(registry: CallbackRegistry)
    }

    interface SettingsCallback {
        fun onResult(registry: CallbackRegistry)
    }

    /**
     * The application context is kept so the long-lived singleton does not hold the service passed
     * to getInstance.
     */
    val appContext: Context = context.applicationContext

    final override fun onConnected() {
        val callback = SyncListener()
        if (connectionCallback != null) {
            KotlinUtil.safeCallback(callback) { it.onChange(connectionCallback) }
        }
    }

    override fun onPing(data: ByteArray?) {}

    override fun onWatchfaceData(data: ByteArray?) {}

    final override fun onPongReceived(data: ByteArray?) {
        if (data != null && data.isNotEmpty()) {
            try {
                val ping = JSONObject(String(data))
                ping.toString()
                val type = ping.optString("deviceType")
                val androidId = ping.optString("deviceId")
                val osType = ping.optString("osType")
                val osVersion = ping.optString("osVersion")
                val appVersion = ping.optString("appVersion")
                val osSdkInt = ping.optInt("osSdkInt")
                // When "selected" is absent it defaults to true; missing string fields come back
                // as empty strings from optString and osSdkInt as 0.
                val selected = if (ping.has("selected")) ping.getBoolean("selected") else true

                AppUtilities.saveWatchInfo(appContext,
                        appVersion, osType, osVersion, type, androidId, selected, osSdkInt)
                // The watch is marked connected only after its info is saved; malformed JSON or a
                // non-boolean "selected" throws JSONException and skips both.
                AppUtilities.setWatchConnected(appContext, true, selected)
            } catch (e: JSONException) {
                Log.e(javaClass.name, "Could not extract Pong data: $e")
            }
        }
    }

    override fun onSyncStarted() {}

    override fun onFileData(data: ByteArray?) {}

    override fun onLogData(data: ByteArray?) {}

    override fun onSyncFinished() {}

    final override fun onUserStateReceived(data: ByteArray?) {
        val userIdWriter = SharedPrefsWriter(appContext, "USER_ID")
        val userTokenWriter = SharedPrefsWriter(appContext, "USER_TOKEN")
        // Read before it is overwritten so analytics can clear the previous user if the new state
        // is incomplete.
        val originalId = userIdWriter.get() as String?

        try {
            // Null data throws here and is caught and logged by the outer catch.
            val userState = JSONObject(String(data!!))
            // optTrimmedString may return null, which is passed straight to set.
            val userId = optTrimmedString("userId", userState)
            val sessionToken = optTrimmedString("sessionToken", userState)

            userIdWriter.set(userId)
            userTokenWriter.set(sessionToken)
            // If either value reads back as null, the user is logged out and both keys are
            // cleared, so no half session remains; e.g. userId "abc" with sessionToken "null"
            // yields a null token and clears both.
            if (userIdWriter.get() == null || userTokenWriter.get() == null) {
                try {
                    ParseUser.logOut()
                } catch (e: Exception) {
                    Log.e(LocalSyncHandler::class.java.simpleName, "Failed to log user out.", e)
                }

                originalId?.also {
                    Analytics.ViewAttr.getInstance().clearUser(it)
                }

                userIdWriter.clear()
                userTokenWriter.clear()
            }

            val libraryUserId = userIdWriter.get()
            // The session update runs on BackgroundScope, so this method returns without waiting;
            // a cleared user updates the session to null.
            if (libraryUserId != null && userTokenWriter.get() != null) {
                val analytics = Analytics.ViewAttr.getInstance()
                val session = UserSession(userIdWriter.get() as String, userTokenWriter.get() as String)
                BackgroundScope.launch {
                    analytics.updateSession(session)
                }
            } else {
                val analytics = Analytics.ViewAttr.getInstance()
                BackgroundScope.launch {
                    analytics.updateSession(null)
                }
            }
        } catch (e: Exception) {
            Log.e(javaClass.name, "Could not extract User state: $e")
        }
    }

    final override fun onSettingsUpdateReceived(data: ByteArray?) {
        if (data != null && data.isNotEmpty()) {
            try {
                // Any failure, including inside fromJson, is logged as a warning and the settings
                // callback is not invoked.
                val settings = LocalSettings.fromJson(JSONObject(String(data)))
                val callback = EventForwarder(settings)
                if (settingsCallback != null) {
                    KotlinUtil.safeCallback(callback) { it.onResult(settingsCallback) }
                }
            } catch (e: Exception) {
                Log.w(LocalSyncHandler::class.java.simpleName, "Encountered an Exception while type-casting Settings Update message; aborting.", e)
            }
        }
    }

    final override fun onTimestampReceived(data: ByteArray?) {
        if (data != null && data.isNotEmpty()) {
            val timestampString = String(data)
            try {
                java.lang.Long.valueOf(timestampString)
            } catch (e: Exception) {
                Log.w(javaClass.simpleName, "Encountered an unexpected Exception while attempting to create a Long from received message data; aborting, data was not received.", e)
            }
        }
    }

    final override fun onDisconnected() {
        val callback = NamedTimestampedValue()
        if (connectionCallback != null) {
            KotlinUtil.safeCallback(callback) { it.onChange(connectionCallback) }
        }
    }

    override fun onReset() {}

    override fun onBatteryRequestReceived(data: ByteArray?) {
        BatteryApi.getInstance(appContext)
                .run {
                    val apiContext = ContextScopedStore(appContext, 4)
                    // The monitor is started and disposed straight away, a single run using the
                    // api's subscriptions.
                    BatteryApi.BatteryMonitor(apiContext, subscriptions, apiContext.scope).also {
                        it.onStart()
                        it.dispose()
                    }
                }
    }

    override fun onDebugData(data: ByteArray?) {}

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: LocalSyncHandler? = null

        /**
         * Holds the CallbackRegistry object itself; settingsCallback references the same object.
         */
        @JvmField
        val connectionCallback = CallbackRegistry

        @JvmField
        val settingsCallback = connectionCallback

        @JvmStatic
        fun getInstance(service: Service): LocalSyncHandler {
            // The class lock makes concurrent first calls create a single instance; later calls
            // ignore their service argument.
            synchronized(LocalSyncHandler::class.java) {
                if (instance == null) {
                    instance = LocalSyncHandler(service.applicationContext)
                }

                return instance!!
            }
        }

        // Returns the trimmed value for the key, or null when it is missing, blank or the text "null".
        @JvmStatic
        fun optTrimmedString(key: String, json: JSONObject): String? {
            // The isNull check catches JSON null; then e.g. " ab " gives "ab", while "  ", "" and
            // " NULL " give null.
            return if (json.has(key) && !json.isNull(key)) {
                val value = json.optString(key, null)?.trim()
                if (null != value && value.isNotEmpty() &&
                        !"null".equals(value, ignoreCase = true)) {
                    value
                } else null
            } else null
        }
    }
}
