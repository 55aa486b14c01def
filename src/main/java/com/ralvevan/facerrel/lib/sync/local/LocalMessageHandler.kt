/*
 * Handles messages from the local sync channel by implementing LocalSyncService.SyncListener,
 * decoding each byte payload as text and usually as JSON. Pong payloads are stored as device info
 * and then mark sync as active, raw-data payloads become setting events, and user-state payloads
 * rewrite the stored user id and session token before a session update is launched. Empty
 * callbacks are open for subclasses to override, while the handlers with logic are final. One
 * shared instance, created through getInstance, holds only the application context.
 */
package com.ralvevan.facerrel.lib.sync.local

import android.app.Service
import android.content.Context
import android.util.Log

import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.parse.ParseUser

import org.json.JSONException
import org.json.JSONObject

import com.ralvevan.facerrel.lib.model.BatteryState
import com.ralvevan.facerrel.lib.sync.local.provenance.battery.BatteryDataSource
import com.ralvevan.facerrel.lib.sync.local.settings.SettingEventFactory
import com.ralvevan.facerrel.lib.sync.local.settings.SettingSyncEventBus
import unnamed.PingTask
import unnamed.PreferenceValue
import unnamed.UserSessionUpdate
import unnamed.WeakCallbackDispatcher

open class LocalMessageHandler(context: Context): LocalSyncService.SyncListener {

  companion object {

    /**
     * Filled lazily by getInstance; it is a public var, so code outside the lock can still replace
     * or clear it.
     */
    var instance: LocalMessageHandler? = null

    @JvmStatic
    fun getInstance(service: Service): LocalMessageHandler {
      // Locking on the class object means concurrent callers get the same instance, built from the
      // service's application context so it does not hold the Service itself.
      synchronized(LocalMessageHandler::class.java) {
        if (instance == null) {
          instance = LocalMessageHandler(
              service.applicationContext)
        }
        return instance!!
      }
    }

    /**
     * Both fields refer to the same dispatcher object, which onRefresh and onSyncReset route their
     * calls through.
     */
    val initialState = WeakCallbackDispatcher
    val defaultState = initialState
  }

  interface StateListener {
    fun onStateChanged(state: WeakCallbackDispatcher)
  }

  interface StateCallback {
    fun onStateChanged(state: WeakCallbackDispatcher)
  }

  /**
   * Normalised again here, so a caller passing an Activity or Service still leaves only the
   * application context stored.
   */
  val context: Context = context.applicationContext

  override fun onExchangeSyncInfo(payload: ByteArray) {
  }

  override fun onUpdate() {
  }

  final override fun onRefresh() {
    KotlinUtil.safeCallback(initialState) { invokePrimary() }
  }

  final override fun onSyncReset() {
    KotlinUtil.safeCallback(initialState) { invokeSecondary() }
  }

  override fun onPing(payload: ByteArray) {
  }

  final override fun onPong(payload: ByteArray) {
    if ((payload != null) && (payload.isNotEmpty())) {
      try {
        // The bytes are decoded with the platform default charset before JSON parsing.
        val json = JSONObject(String(payload))
        json.toString()
        // Missing keys give optString's default instead of throwing, so partial Pong messages are
        // still saved.
        val deviceType = json.optString(
            "deviceType"
        )
        val deviceId = json.optString(
            "deviceId"
        )
        val osType = json.optString(
            "osType"
        )
        val osVersion = json.optString(
            "osVersion"
        )
        val appVersion = json.optString(
            "appVersion"
        )

        /* osSdkInt may be missing from the "Pong" response;
         * optInt defaults to zero in that case.
         */
        val osSdkInt = json.optInt(
            "osSdkInt"
        )

        /*
         * Defaults to true when the sender does not report `selected`.
         */
        val isSelected = if (json.has(
                "selected")) {
          // A value that is not a boolean, such as "yes", throws JSONException, and then nothing
          // from this Pong is saved.
          json.getBoolean("selected")
        } else { true }

        // Device info is saved before the sync state is marked active, and the arguments go in a
        // different order from the one in which they were read.
        PingTask.saveDeviceInfo(
            context, appVersion, osType, osVersion,
            deviceType, deviceId, isSelected, osSdkInt
        )
        PingTask.updateSyncState(
            context, true, isSelected
        )
      } catch (e: JSONException) {
        Log.e(javaClass
          .name,
          "Could not extract Pong data: $e")
      }
    }
  }

  override fun onAnalyticsState(payload: ByteArray) {
  }

  final override fun onStepCount(payload: ByteArray) {
    if ((payload != null) && (payload.isNotEmpty())) {
      try {
        val stepCount: Long? = java.lang.Long.valueOf(
            String(
                payload!!
            )
        )
      } catch (ex: Exception) {
        // Text that is not a number, such as "12a", is logged here and dropped.
        Log.w(
            javaClass.simpleName,
            "Encountered an unexpected Exception while attempting to create a Long from received " +
                "message data; aborting, data was not received.",
            ex)
      }
    }
  }

  override fun onWatchfaceSet() {
  }

  final override fun onRawData(payload: ByteArray?) {
    if (payload != null && payload.isNotEmpty()) {
      try {
        val jsonObj = JSONObject(String(payload))
        // Any failure in parsing or in building the event is logged below, and no event is
        // dispatched.
        val event = SettingEventFactory.from(jsonObj)
        KotlinUtil.safeCallback(SettingSyncEventBus) { onSettingSyncEvent(event) }
      } catch (ex: Exception) {
        Log.w(
            LocalMessageHandler::class.java.simpleName,
            "Encountered an Exception while type-casting Settings Update message; aborting.",
            ex)
      }
    }
  }

  final override fun onUserState(payload: ByteArray) {
    val userIdPref: PreferenceValue<String> = PreferenceValue(
        context,
        "USER_ID"
    )
    val userTokenPref: PreferenceValue<String> = PreferenceValue(
        context,
        "USER_TOKEN"
    )
    val oldUserId = userIdPref.get()
    val oldUserToken = userTokenPref.get()
    try {
      val json = JSONObject(String(payload))
      // An absent key clears the stored value, so {"userId":"a"} stores "a", clears the token, and
      // the failsafe below then clears the id again.
      if (json.has("userId")) {
        userIdPref.set(
            json.getString("userId"))
      } else {
        userIdPref.set(null)
      }
      if (json.has("sessionToken")) {
        userTokenPref.set(
            json.getString("sessionToken"))
      } else {
        userTokenPref.set(null)
      }

      /* Failsafe: If the session token has been unset, log out the user: */
      if ((null == userTokenPref.get())) {
        // A failed logout is only logged, and the user id is cleared regardless.
        try {
          ParseUser.logOut()
        } catch (ex: Exception) {
          Log.e(
              LocalMessageHandler::class.java.simpleName,
              "Failed to log user out.",
              ex
          )
        }
        userIdPref.set(null)
      }

      /* Dispatch the updated user state: */
      val currentUserId = userIdPref.get()
      // Credentials are sent only when both id and token are present; otherwise the update runs
      // with no session.
      if ((null != currentUserId)
          && (null != userTokenPref.get())
      ) {
        // The token is read back from the preference, so it is the value just written.
        UserSessionUpdate.launch(userTokenPref.get())
      } else {
        UserSessionUpdate.launch(null)
      }
    } catch (ex: Exception) {
      // A failure partway through leaves any preference writes already made in place.
      Log.e(
          javaClass.name,
          "Could not extract User state: $ex"
      )
    }
  }

  override fun onSuperPropertiesUpdate(payload: ByteArray) {
  }

  override fun onBatteryStateRequest(payload: ByteArray) {
    // The watch's battery source reads its state again, which sends it to the phone.
    BatteryDataSource.getLocalInstance(context, BatteryState.DeviceType.WATCH)?.updateAsync()
  }

  override fun onCleared() {
  }

  override fun onKmmMessage(kmmPayload: ByteArray) {
  }
}
