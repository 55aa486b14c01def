package unnamed

import android.content.Context
import android.util.Log
import com.ralvevan.facerrel.lib.model.watchface.data.operation.FetchWatchfaceByteDataOperation
import com.ralvevan.facerrel.lib.sync.local.util.WatchfaceSyncOptionsBuilder
import com.ralvevan.facerrel.lib.sync.operations.ops.TizenWatchfaceDataSyncOperation
import com.ralvevan.facerrel.lib.sync.operations.ops.WatchfaceDataSyncOperation
import com.ralvevan.facerrel.lib.sync.tizen.TizenServiceManager
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext

/**
 * The phone's send of one face to the selected watch (the face screen's sync button): the face
 * file is fetched from the server and handed to the watch of the given platform, a Samsung watch
 * through its file service, a Wear OS watch over the Data Layer, a Garmin watch through Garmin
 * Connect (GarminSyncService); off the main thread. A face that went out is registered as a
 * successful sync (the sync count and the sync history); either way the face's sync progress is
 * then idle again.
 */
object WatchfaceSender {

    private const val TAG = "WatchfaceSender"

    @JvmStatic
    fun send(context: Context, watchfaceId: String, platform: DevicePlatform) {
        val appContext = context.applicationContext
        thread(name = "$TAG-$watchfaceId") {
            try {
                val sent = when (platform) {
                    // The file goes once the watch's file connection is open; its transfer reports how it ended.
                    DevicePlatform.TIZEN -> CompletableFuture<Boolean>().let { transferred ->
                        val listener = object : TizenServiceManager.TransferListener {
                            override fun onTransferDone() { transferred.complete(true) }
                            override fun onTransferError(errorCode: Int) { transferred.complete(false) }
                        }
                        TizenWatchfaceDataSyncOperation(appContext, watchfaceId, listener)
                            .execute(FetchWatchfaceByteDataOperation(appContext).execute(watchfaceId)) &&
                            transferred.get(1, TimeUnit.MINUTES)
                    }
                    DevicePlatform.WEAR, DevicePlatform.WEAR_WFF, DevicePlatform.AOSP -> {
                        val options = WatchfaceSyncOptionsBuilder()
                            .setRequestID(UUID.randomUUID().toString())
                            .setShouldShowSyncDialog(true)
                            .setShouldVibrateOnCompletion(true)
                        WatchfaceDataSyncOperation(appContext, options)
                            .execute(FetchWatchfaceByteDataOperation(appContext).execute(watchfaceId))
                    }
                    DevicePlatform.GARMIN -> runBlocking {
                        GlobalContext.get().get<GarminSyncService>().syncFace(watchfaceId)
                    }.let { result ->
                        if (result is FetchResult.Failure) Log.w(TAG, "Garmin sync of [$watchfaceId] failed: ${result.error}")
                        result is FetchResult.Success
                    }
                    // BLE watches have their own sync, not through this send.
                    else -> false
                }
                Log.d(TAG, "Sync of face [$watchfaceId] to the $platform watch was ${if (sent) "sent" else "not sent"}.")
                if (sent) GlobalContext.get().get<RegisterSuccessfulWatchfaceSyncUseCase>()(watchfaceId, platform)
            } catch (e: Exception) {
                Log.w(TAG, "Could not send face [$watchfaceId] to the watch.", e)
            } finally {
                // The send has reported back: the face's sync button is enabled again.
                GlobalContext.get().get<WatchfaceSyncProgressUseCase>()(watchfaceId, SyncProgress.Idle)
            }
        }
    }
}
