/*
 * Completion callback that moves an outcome into continuation: a null throwable passes deferred's
 * completed value, and a non-null throwable is reported as a cancellation or an error.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

class CompletionHandler(
    val continuation: Completion<Any?>,
    val deferred: PendingResult
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {

    override fun invoke(throwable: Throwable?) {
        if (throwable != null) {
            // Cancellation is reported with setCancelled rather than as an exception; any other
            // throwable goes to setException.
            if (throwable is CancellationException) {
                continuation.setCancelled()
            } else {
                continuation.setException(throwable)
            }
            return
        }

        continuation.set(deferred.completedValue())
    }
}
