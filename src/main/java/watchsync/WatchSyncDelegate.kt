package watchsync

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.Wearable
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask
import com.ralvevan.facerrel.sync.local.WatchSyncBehavior
import com.ralvevan.facerrel.lib.utils.PingUtil
import com.ralvevan.facerrel.ui.activity.SyncActivity
import org.json.JSONObject
import sync.SyncSettings

/**
 * The watch's handling of the sync events that its sync service receives: the phone's ping is
 * answered with the watch's pong (this watch's model, OS and app version); a face sync request
 * opens the sync screen when it asks for it; each face that the phone sends (an asset under its
 * face ID) is put on the watch and shown, and the sync screen hears how it ended. The other
 * messages (battery request, watch style, hour mode, weather, settings) get the first commit's
 * handling in [WatchSyncBehavior].
 */
class WatchSyncDelegate(service: Service) : WatchSyncBehavior(service.applicationContext) {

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

    override fun onWatchfaceSyncRequested(rawData: ByteArray) {
        val showSyncScreen = try {
            JSONObject(String(rawData)).optBoolean("shouldShowSyncDialog")
        } catch (e: Exception) {
            false
        }
        if (showSyncScreen) {
            context.startActivity(
                Intent(context, SyncActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    override fun onWatchfaceSyncReceived(data: DataMap) {
        val client = GoogleApiClient.Builder(context).addApi(Wearable.API).build()
        if (!client.blockingConnect().isSuccess) {
            Log.w(TAG, "Could not reach the Data Layer; the faces sent were not read.")
            finish(false)
            return
        }
        try {
            for (watchfaceId in data.keySet()) {
                val asset = data.getAsset(watchfaceId) ?: continue
                val face = Wearable.DataApi.getFdForAsset(client, asset).await().inputStream
                if (face == null) {
                    Log.w(TAG, "The face [$watchfaceId] could not be read.")
                    finish(false)
                    continue
                }
                SyncSettings().apply {
                    context = this@WatchSyncDelegate.context
                    this.watchfaceId = watchfaceId
                    this.data = face
                    callback = SyncSettings.SyncCallback { result -> finish(result == SyncSettings.SyncResult.SUCCESS) }
                }.start()
            }
        } finally {
            client.disconnect()
        }
    }

    /** Tells the sync screen (and whoever follows the sync) how the face's sync ended. */
    private fun finish(wasSuccessful: Boolean) {
        context.sendBroadcast(
            Intent("com.facer.SyncActivity.ACTION_FINISH").setPackage(context.packageName)
                .putExtra("WasSuccessfulExtra", wasSuccessful)
        )
    }

    companion object {
        private const val TAG = "WatchSyncDelegate"
    }
}
