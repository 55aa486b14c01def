package unnamed

import java.util.concurrent.CancellationException

// Cancels the given target with the message of a non-null cause.
class CancelOnError(
    private val continuation: Cancellable,
) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        if (throwable != null) {
            // Only the message is copied; the original throwable is not attached as the cause.
            val exception = CancellationException(throwable.message)
            continuation.cancel(exception)
        }
    }
}
