package watchsync

import android.app.Service
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.ralvevan.facerrel.lib.sync.local.LocalSyncService
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask
import com.ralvevan.facerrel.lib.utils.PingUtil
import org.json.JSONObject

/**
 * The watch's handling of the sync events that its sync service receives: the phone's ping is
 * answered with the watch's pong, which tells the phone this watch's model, OS and app version.
 */
class WatchSyncDelegate(service: Service) : LocalSyncService.SyncEventListener {

    private val context: Context = service.applicationContext

    override fun onPingReceived(rawData: ByteArray) {
        val origin = try {
            JSONObject(String(rawData)).optString(PingUtil.ORIGIN)
        } catch (e: Exception) {
            null
        }
        if (origin != PingUtil.ORIGIN_PHONE) {
            return
        }
        val pong = JSONObject()
            .put("deviceType", Build.MODEL)
            .put("deviceId", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
            .put("osType", "Wear OS")
            .put("osVersion", Build.VERSION.RELEASE)
            .put("osSdkInt", Build.VERSION.SDK_INT)
            .put("appVersion", context.packageManager.getPackageInfo(context.packageName, 0).versionName)
        SendMessageTask.sendStringMessage(context, "/facer/PONG_SYNC_PATH").execute(pong.toString())
    }
}
