package unnamed

import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FutureResumeRunnable<T>(val future: ObservedFuture<T>, val continuation: SJ<T>) : Runnable {

    override fun run() {
        // If the future was canceled, cancel our continuation too.
        if (future.delegate.isCancelled) {
            continuation.e(null)
            return
        }
        // Failures from the future arrive wrapped in ExecutionException; only its cause is passed
        // on, and a null cause throws.
        try {
            continuation.resume(FutureResults.getResult(future))
        } catch (error: ExecutionException) {
            // Use the cause of the exception.
            continuation.resumeWithException(error.cause!!)
        }
    }
}
