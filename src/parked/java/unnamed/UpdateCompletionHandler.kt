package unnamed

import java.util.concurrent.CancellationException

/**
 * Completion handler for update attempts which we should ack if there was
 * an error before they were run (e.g. the scope was cancelled).
 */
object UpdateCompletionHandler : (DataStoreOperations.Message<*>, Throwable?) -> Unit {
    override fun invoke(msg: DataStoreOperations.Message<*>, exception: Throwable?) {
        // Only Update messages carry an ack; with a null exception it still fails with a
        // CancellationException, releasing the waiting caller.
        when (msg) {
            is DataStoreOperations.Message.Update -> {
                msg.ack.completeExceptionally(
                    exception ?: CancellationException(
                        "DataStore scope was cancelled before updateData could complete"
                    )
                )
            }
            else -> {}
        }
    }
}
