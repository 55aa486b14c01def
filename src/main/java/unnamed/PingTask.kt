package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask
import com.ralvevan.facerrel.lib.utils.PingUtil
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

/**
 * Pings the watch over the sync path and keeps what its pong told: the watch's model, OS and app
 * version, and whether it answered. [status] tells each answer (true) and each ping that got none
 * in time (false).
 */
object PingTask {

    /** How long a ping waits for the watch's pong. */
    private val TIMEOUT_MILLIS = PingUtil.TIMEOUT_DURATION.toLong()

    class Status {
        @JvmField
        val updates: PublishSubject<Boolean> = PublishSubject.create()
    }

    @JvmField
    val status = Status()

    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable { status.updates.onNext(false) }

    @JvmStatic
    fun sendPing(context: Context) {
        handler.removeCallbacks(timeout)
        handler.postDelayed(timeout, TIMEOUT_MILLIS)
        val ping = JSONObject()
            .put(PingUtil.ORIGIN, PingUtil.ORIGIN_PHONE)
            .put("pingTime", System.currentTimeMillis().toString())
        SendMessageTask.sendStringMessage(context.applicationContext, "/facer/PING_SYNC_PATH")
            .execute(ping.toString())
    }

    /** Keeps the device details of the watch's pong. */
    @JvmStatic
    fun saveDeviceInfo(
        context: Context, appVersion: String?, osType: String?, osVersion: String?,
        deviceType: String?, deviceId: String?, isSelected: Boolean, osSdkInt: Int,
    ) {
        PreferenceValue<String>(context, "detected_watch_app_version").set(appVersion)
        PreferenceValue<String>(context, "detected_watch_os_type").set(osType)
        PreferenceValue<String>(context, "detected_watch_os_version").set(osVersion)
        PreferenceValue<String>(context, "detected_watch_model_type").set(deviceType)
        PreferenceValue<String>(context, "detected_watch_model_id").set(deviceType)
        PreferenceValue<String>(context, "detected_watch_device_id").set(deviceId)
        PreferenceValue<Int>(context, "detected_watch_os_sdk_int").set(osSdkInt)
        PreferenceValue<Boolean>(context, "detected_watch_face_selected").set(isSelected)
    }

    /** Records whether the watch answers (and has the face selected), and tells [status]. */
    @JvmStatic
    fun updateSyncState(context: Context, isConnected: Boolean, isSelected: Boolean) {
        handler.removeCallbacks(timeout)
        PreferenceValue<Boolean>(context, "watch_connected").set(isConnected)
        PreferenceValue<Boolean>(context, "detected_watch_face_selected").set(isSelected)
        status.updates.onNext(isConnected)
    }
}
