package unnamed

import android.content.Context
import android.util.Log
import com.garmin.android.connectiq.ConnectIQ
import com.garmin.android.connectiq.IQApp
import com.garmin.android.connectiq.IQDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * The phone's link to a Garmin watch through the Connect IQ SDK, which reaches the watch through
 * the Garmin Connect app. One SDK session is live at a time ([connect] in
 * ConnectWatchLinkContinuation.kt); it holds the first connected watch with the face runtime.
 */
class ConnectIqGarminWatchLinkDataSource(val context: Context) {

    val mutex = Mutex()
    var session: WatchConnection? = null

    /** False when the Garmin Connect app is missing or refuses the SDK. */
    suspend fun initializeSdk(connectIq: ConnectIQ): Boolean = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { continuation ->
            connectIq.initialize(context, false, object : ConnectIQ.ConnectIQListener {
                override fun onSdkReady() {
                    if (continuation.isActive) continuation.resume(true)
                }

                override fun onInitializeError(status: ConnectIQ.IQSdkErrorStatus?) {
                    Log.w(TAG, "Connect IQ unavailable: $status")
                    if (continuation.isActive) continuation.resume(false)
                }

                override fun onSdkShutDown() {
                    if (continuation.isActive) continuation.resume(false)
                }
            })
        }
    }

    suspend fun connectToWatch(connectIq: ConnectIQ): GarminConnectionState {
        val device: IQDevice = connectIq.connectedDevices.orEmpty().firstOrNull()
            ?: return GarminConnectionState.WatchNotConnected
        if (RuntimeInstalledCheck(connectIq, device).isRuntimeInstalled() != true) {
            return GarminConnectionState.RuntimeNotInstalled
        }
        val connection = WatchConnection(connectIq, device, IQApp(RUNTIME_APP_ID))
        session = connection
        return GarminConnectionState.Connected(connection)
    }

    /** Hands [payload] to the face runtime on the watch; true once the watch has it. */
    suspend fun send(watch: WatchConnection, payload: Map<String, Any>): Boolean =
        suspendCancellableCoroutine { continuation ->
            watch.connectIq.sendMessage(watch.device, watch.app, payload, MessageStatusListener(payload, continuation))
        }

    suspend fun release(watch: WatchConnection) = mutex.withLock {
        if (session === watch) {
            session = null
            shutdown(watch.connectIq)
        }
    }

    fun shutdown(connectIq: ConnectIQ) {
        try {
            connectIq.shutdown(context)
        } catch (e: Exception) {
            Log.w(TAG, "Connect IQ shutdown failed: ${e.javaClass.simpleName}")
        }
    }

    companion object {
        private const val TAG = "GarminWatchLink"

        /** The face runtime app on the watch that takes the faces. */
        const val RUNTIME_APP_ID = "YOUR_CONNECT_IQ_APP_ID"
    }
}
