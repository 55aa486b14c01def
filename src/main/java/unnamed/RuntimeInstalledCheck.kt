/*
 * Asks Connect IQ whether the app with the runtime ID is installed on one device, then suspends
 * until the listener answers. The listener resumes with true or false, and a call that throws
 * resumes with null. Every resume first checks isActive, so a cancelled or already-resumed
 * continuation is never resumed again.
 */
package unnamed

import android.util.Log
import com.garmin.android.connectiq.ConnectIQ
import com.garmin.android.connectiq.IQApp
import com.garmin.android.connectiq.IQDevice
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class RuntimeInstalledCheck(
    private val connectIq: ConnectIQ,
    private val device: IQDevice
) {
    /**
     * Null means the answer is unknown because the query itself threw.
     */
    suspend fun isRuntimeInstalled(): Boolean? {
        return suspendCancellableCoroutine { continuation ->
            try {
                connectIq.getApplicationInfo(
                    ConnectIqGarminWatchLinkDataSource.RUNTIME_APP_ID,
                    device,
                    AppInfoListener(continuation)
                )
            } catch (throwable: Exception) {
                Log.w("GarminWatchLink", "Runtime check failed: ${throwable.javaClass.simpleName}")
                if (continuation.isActive) {
                    continuation.resume(null)
                }
            }
        }
    }

    private class AppInfoListener(
        private val continuation: CancellableContinuation<Boolean?>
    ) : ConnectIQ.IQApplicationInfoListener {
        override fun onApplicationInfoReceived(app: IQApp) {
            if (continuation.isActive) {
                continuation.resume(true)
            }
        }

        override fun onApplicationNotInstalled(applicationId: String) {
            if (continuation.isActive) {
                continuation.resume(false)
            }
        }
    }
}
