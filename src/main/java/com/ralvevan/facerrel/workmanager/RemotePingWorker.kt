/*
 * Sends one usage ping for the selected watchface to the Parse Cloud function "devicePing" as a
 * background work request, and reports success, retry or failure to WorkManager. doWork first
 * throttles using the stored last ping time. It then gathers the sync time, ping count, activation
 * delta and battery drop into a map and passes it to sendPing. Last-ping state is shared through a
 * static SharedPreferences held in the companion and through several named preference values. On
 * success the ping time and activation count are saved, and a final failure lowers the stored
 * "ping_count".
 */
package com.ralvevan.facerrel.workmanager

import storage.KeyBuilder
import storage.PrefKey
import storage.PrefStore
import appinfo.AppConfig
import crash.CrashLogger
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.os.Build
import android.preference.PreferenceManager
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ralvevan.facerrel.lib.model.BatteryState
import com.ralvevan.facerrel.lib.sync.local.provenance.battery.BatteryDataSource
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.ralvevan.facerrel.lib.utils.config.RemoteConfig
import com.parse.ParseCloud
import com.parse.ParseInstallation
import com.parse.ParseUser
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import unnamed.AnalyticsTracker
import unnamed.PreferenceValue

/**
 * A Worker that calls a Parse Cloud Function to send a remote ping for the selected watchface.
 * Checks and throttles based on when the last ping was sent, etc.
 */
open class RemotePingWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    /**
     * Filled from applicationContext at the start of doWork; buildResult and sendPing rely on it
     * with `!!`, so they must only run after doWork has begun.
     */
    private var context: Context? = null
    final override fun doWork(): Result {
        if (this.context == null) {
            this.context = applicationContext
        }
        Objects.toString(context)
        val trackingPeriod: Int
        // The throttle window is in minutes: the remote "wear_ping_1_period" value once the remote
        // config is loaded, otherwise 60.
        trackingPeriod = if (RemoteConfig.getInstance().isLoaded) {
            RemoteConfig.getInstance().getLong("wear_ping_1_period").toInt()
        } else {
            60
        }

        // check if we meet the conditions to perform a ping send at this time
        val lastPingTime = getLastPingTime(context!!)
        // With a 60-minute window, a ping 10 minutes after the last one is throttled. When no ping
        // was ever stored, the last time is 0, so the check always passes.
        if (System.currentTimeMillis() - lastPingTime < TimeUnit.MINUTES.toMillis(trackingPeriod.toLong())) {
            val isPingTriggeredByWatchfaceSwitch =
                inputData.keyValueMap[KEY_IS_TRIGGERED_BY_WATCHFACE_SWITCH]
            // Only a Boolean true under this input key skips the throttle; a missing or
            // non-Boolean value counts as not triggered.
            if (isPingTriggeredByWatchfaceSwitch !is Boolean || !isPingTriggeredByWatchfaceSwitch) {
                // not enough time has passed between pings - don't send
                val message = "Tried to send a ping too soon after the last one. Aborting."
                Log.e(TAG, message)
                CrashLogger.getInstance().recordException(IllegalStateException(message))
                return buildResult(false)
            }
        }
        val selectedWatchface = PreferenceValue<String>(context!!, "selected_watchface"
        ).get()
        if (selectedWatchface == null) {
            // no watchface selected - don't send
            Log.w(TAG, "Ping requested, but no watchface defined. Failing.")
            return buildResult(false)
        }
        val pingCount = PreferenceValue<Int>(context!!, "ping_count"
        )
        // Sent as the ping number, one below the stored count and never negative. For example, 3
        // gives 2, and a missing or 0 count gives 0.
        val pingNum = Math.max(0, (pingCount.get() ?: 0) - 1)

        // get data & attempt ping with hashmap
        val activationCount = KotlinUtil.safeInvoke(
            PrefStore.get(applicationContext, PrefKey.activationCount)
        ) { toInt() } ?: 0
        var success = false
        try {
            // Usually already set here, because getLastPingTime above fills the shared prefs.
            if (prefs == null) {
                prefs = PreferenceManager.getDefaultSharedPreferences(context)
            }

            // retrieve sync time if possible
            var timestamp = PrefStore.get(context!!, PrefKey.syncTime)?.toLong()
            // When the sync time is missing, it is rebuilt from the older "sync_time" value or
            // from the current time, and saved back so later pings use the same value.
            if (timestamp == null) {
                // log missing sync time
                Log.w(
                    TAG, "No sync time found for current ping. Trying to fix it..."
                )

                // attempt to fix the sync time if possible
                val legacySyncTime = PreferenceValue<String>(context!!, "sync_time").get()
                var fixedSyncTime: Long
                if (legacySyncTime != null) {
                    // legacy sync time is available - use it to fix the value
                    Log.w(
                        TAG, "Found legacy sync time. Fixing data with it."
                    )
                    fixedSyncTime = legacySyncTime.toLong()
                } else {
                    // legacy sync time not found, just replace it with the current time
                    fixedSyncTime = System.currentTimeMillis()
                    Log.w(
                        TAG, "Could not find legacy sync time data. Fixing sync time with current time."
                    )
                }

                // save the fixed timestamp and use it for the current ping
                PrefStore.put(
                    applicationContext, KeyBuilder.build(
                        PrefKey.syncTime, fixedSyncTime.toString()
                    )
                )
                timestamp = fixedSyncTime
                Log.w(
                    TAG, "Sync time fixed with: $fixedSyncTime"
                )
            }
            // Activation count at the last successful ping; 0 when none is stored.
            val lastPingActivationCount =
                if (PreferenceValue<Int>(context!!, LAST_PING_ACTIVATION_COUNT
                    ).get() != null
                ) PreferenceValue<Int>(context!!, LAST_PING_ACTIVATION_COUNT
                ).get()!! else 0
            val lastPingTime = getLastPingTime(context!!)
            // The first ping measures from the watchface's sync time, and later pings measure from
            // the previous ping.
            val pingDelta: Long =
                if (lastPingTime == 0L || pingNum <= 0) {
                    // calculate the interval between the current ping time and the (new) watchface's sync time
                    System.currentTimeMillis() - timestamp
                } else {
                    // calculate the interval between the current ping time and the last ping time
                    System.currentTimeMillis() - lastPingTime
                }
            val accountID = PreferenceValue<String>(context!!, "USER_ID"
            )
            val sessionToken = PreferenceValue<String>(context!!, "USER_TOKEN"
            )
            val deviceString =
                android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")"
            val version = AppConfig.osVersion
            val currentBatteryLevel = BatteryDataSource.getLocalInstance(context!!, BatteryState.DeviceType.WATCH)!!.update().level
            val lastBatteryUsagePref = PreferenceValue<Int>(context!!, LAST_PING_USAGE
            )
            // -1 marks "no earlier reading". For example, 80 then 72 gives 8 used; a first reading
            // of 72 gives -73.
            val lastBatteryLevel = lastBatteryUsagePref.get() ?: -1
            val batteryUsed = lastBatteryLevel - currentBatteryLevel
            // The new battery baseline is saved before sending, so it moves even when the send
            // later fails.
            PreferenceValue<Int>(context!!, LAST_PING_USAGE
            ).set(currentBatteryLevel)

            // build the data packet
            val pingMap = HashMap<String, Any?>()
            pingMap["installation"] = ParseInstallation.getCurrentInstallation().installationId
            pingMap["user"] = accountID.get()
            pingMap["sessionToken"] = sessionToken.get()
            pingMap["watchface"] = selectedWatchface
            pingMap["syncTime"] = timestamp
            pingMap["pingTime"] = System.currentTimeMillis()
            pingMap["pingDelta"] = pingDelta
            pingMap["pingCount"] = pingNum
            // Activations since the last successful ping. For example, 15 now minus 12 stored
            // gives 3.
            pingMap["activationCount"] = activationCount - lastPingActivationCount
            // A battery level that stayed the same, rose, or had no earlier reading is reported as
            // -1.
            pingMap["batteryUsed"] = if (batteryUsed > 0) batteryUsed else -1
            pingMap["osType"] = "Wear OS"
            pingMap["osVersion"] = version
            pingMap["deviceType"] = deviceString
            val packageManager = context!!.packageManager
            val packageName = context!!.packageName
            // Throws if the package is not found; that lands in the catch below.
            val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            pingMap["appVersion"] = packageInfo.versionName

            // send data packet
            if (!isStopped) {
                success = sendPing(pingMap)
            } else {
                // worker is stopped before the ping is sent, return failure result
                return buildResult(false)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error sending remote ping", e)
            val userId = PreferenceValue<String>(context!!, "USER_ID"
            )
            val wrapperException = Exception(
                "Error sending remote ping for user: " + userId.get(), e
            )
            CrashLogger.getInstance().recordException(wrapperException)
        }
        return if (success) {
            // remember the time and activation count of the sent ping
            val currentTime = System.currentTimeMillis()
            // prefs is non-null here because getLastPingTime ran at the start of doWork. Only a
            // successful ping moves the throttle time and the activation baseline.
            prefs!!.edit().putLong("LastPingTime", currentTime).apply()
            PreferenceValue<Int>(context!!, LAST_PING_ACTIVATION_COUNT
            ).set(activationCount)
            Result.success()
        } else {
            Log.e(TAG, "Ping was NOT sent successfully. Scheduled for retry.")
            buildResult(true)
        }
    }

    /**
     * Retry leaves "ping_count" untouched. Failure lowers it by one with a floor of 0 (2 becomes
     * 1, 0 stays 0) before returning Result.failure().
     */
    fun buildResult(isRetry: Boolean): Result {
        return if (isRetry) {
            Result.retry()
        } else {
            val pingCount = PreferenceValue<Int>(context!!, "ping_count"
            )
            pingCount.set(
                Math.max(
                    0, (pingCount.get() ?: 0) - 1
                )
            )
            Result.failure()
        }
    }

    /**
     * Uses the Parse CloudCode package to send the ping.
     *
     * @param pingData A HashMap containing ping data.
     * @return `true` if successful.
     */
    fun sendPing(pingData: HashMap<String, Any?>): Boolean {
        // The session token is filtered out of both log lines; everything else in the map is
        // logged as JSON.
        Log.w(
            TAG, "Sending remote ping: " + JSONObject(pingData.filterKeys { it != "sessionToken" })
        )
        try {
            val sessionToken = pingData["sessionToken"]
            if (sessionToken != null) {
                // Switches the Parse user to the token's owner. If that fails, the failure is only
                // logged and the ping still goes out.
                ParseUser.become(sessionToken.toString())
            }
        } catch (e: Exception) {
            Log.w(
                TAG, "Tried to authenticate user with session token, but failed. Sending ping anyway. ", e
            )
        }
        try {
            // This blocking call throws on failure. The analytics events after it run only once it
            // has returned, and an exception from them also makes this method return false.
            ParseCloud.callFunction<Any>("devicePing", pingData)

            // send analytics event
            AnalyticsTracker.getInstance(context!!).logEvent("Face Ping", null)

            // track the screen view
            val data = JSONObject()
            data.put("screen_name", "Watchface")
            data.put("screen_class", "Watchface")
            AnalyticsTracker.getInstance(context!!).logEvent("screen_view", data)
        } catch (e: Exception) {
            Log.e(TAG, "Sending ping failed: " + e.message, e)
            val userId = PreferenceValue<String>(context!!, "USER_ID"
            )
            val wrapperException = Exception(
                "Error sending remote ping for user: " + userId.get(), e
            )
            CrashLogger.getInstance().recordException(wrapperException)
            return false
        }
        Log.w(
            TAG, "Sent ping: " + JSONObject(pingData.filterKeys { it != "sessionToken" })
        )
        return true
    }

    /**
     * prefs is static, so every worker instance and every getLastPingTime caller share one lazily
     * created default SharedPreferences.
     */
    companion object {
        // Preference names for ping statistics
        private const val LAST_PING_USAGE = "LastPingBatteryUsage"
        private const val LAST_PING_ACTIVATION_COUNT = "LastPingActivationCount"
        private const val TAG = "RemotePingWorker"
        private var prefs: SharedPreferences? = null
        /**
         * Input data key that lets a ping bypass the throttle window.
         */
        const val KEY_IS_TRIGGERED_BY_WATCHFACE_SWITCH = "IS_TRIGGERED_BY_WATCHFACE_SWITCH"
        /**
         * Returns 0 when no ping has been recorded yet; doWork treats that as the first ping.
         */
        @JvmStatic
        fun getLastPingTime(context: Context): Long {
            if (prefs == null) {
                prefs = PreferenceManager.getDefaultSharedPreferences(context)
            }
            return prefs!!.getLong("LastPingTime", 0)
        }
    }
}
