package unnamed

import android.util.Log

import com.garmin.android.connectiq.ConnectIQ
import com.garmin.android.connectiq.IQApp
import com.garmin.android.connectiq.IQDevice
import kotlinx.coroutines.CancellableContinuation

/**
 * Continuation-friendly listener with logging. Resumes only while the continuation is active.
 *
 * @param payload The required data Map.
 * @param continuation The continuation used to signal when the message has been sent.
 */
class MessageStatusListener(
    val payload: Map<String, Any>,
    val continuation: CancellableContinuation<Boolean>,
) : ConnectIQ.IQSendMessageListener {
    override fun onMessageStatus(
        device: IQDevice,
        app: IQApp,
        status: ConnectIQ.IQMessageStatus,
    ) {
        // Failed statuses are only logged. A missing "op" entry is printed as null.
        if (status != ConnectIQ.IQMessageStatus.SUCCESS) {
            Log.w("GarminWatchLink", "Delivery of ${payload["op"]}: $status")
        }
        // This avoids resuming a continuation that is already cancelled or already resumed, for
        // example if the status arrives late.
        if (continuation.isActive) {
            // Any status other than SUCCESS resumes with false, not with an exception.
            continuation.resumeWith(
                kotlin.Result.success(status == ConnectIQ.IQMessageStatus.SUCCESS),
            )
        }
    }
}
