package unnamed

import android.content.Context
import android.util.Log
import com.ralvevan.facerrel.lib.model.watchface.data.operation.FetchWatchfaceByteDataOperation
import com.ralvevan.facerrel.lib.sync.local.util.WatchfaceSyncOptionsBuilder
import com.ralvevan.facerrel.lib.sync.operations.ops.TizenWatchfaceDataSyncOperation
import com.ralvevan.facerrel.lib.sync.operations.ops.WatchfaceDataSyncOperation
import java.util.UUID
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext

/**
 * The phone's send of one face to the selected watch (the face screen's sync button): the face
 * file is fetched from the server and handed to the watch of the given platform, a Samsung watch
 * through its file service, a Wear OS watch over the Data Layer, a Garmin watch through Garmin
 * Connect (GarminSyncService); off the main thread. A face that went out is registered as a
 * successful sync (the sync count and the sync history).
 */
object WatchfaceSender {

    private const val TAG = "WatchfaceSender"

    @JvmStatic
    fun send(context: Context, watchfaceId: String, platform: DevicePlatform) {
        val appContext = context.applicationContext
        thread(name = "$TAG-$watchfaceId") {
            try {
                val sent = when (platform) {
                    DevicePlatform.TIZEN -> TizenWatchfaceDataSyncOperation(appContext, watchfaceId, null)
                        .execute(FetchWatchfaceByteDataOperation(appContext).execute(watchfaceId))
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
            }
        }
    }
}
