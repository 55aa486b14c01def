/*
 * Suspends the caller until a wear message send reports back. Success resumes with the original
 * message, and failure cancels the coroutine. The sender also gets a consumer that discards what
 * it receives.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object SendMessageLambda {

    suspend fun send(dataSource: WearMessagingDataSourceImpl, message: String): String = suspendCancellableCoroutine { continuation ->
        val ignoreCallback = IgnoreResultCallback
        val sendCallback = SendResultCallback(continuation, message)
        WearMessageSender(dataSource.messageClient, "/facer/KMM_MESSAGING_PATH", ignoreCallback, sendCallback)
            .send(message)
    }

    private class SendResultCallback(
        val continuation: CancellableContinuation<String>,
        val message: String
    ) : ActionCallback2<String, Boolean> {
        override fun onResult(payload: String, success: Boolean) {
            // Skipping inactive continuations avoids resuming one that is already cancelled or
            // resumed.
            if (continuation.isActive) {
                if (success) continuation.resume(message)
                else continuation.cancel(null)
            }
        }
    }

    private object IgnoreResultCallback : ResultConsumer<String> {
        override fun accept(ignored: String) = Unit
    }
}
