package unnamed

import android.os.OutcomeReceiver

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A bridge to resume a coroutine when an Outcome Receiver is called. Only the first outcome resumes it.
 */
class ContinuationOutcomeReceiver<R, E : Throwable>(
    val continuation: PendingContinuation<R>,
) : AtomicBoolean(false), OutcomeReceiver<R, E> {
    override fun onResult(o: R) {
        // compareAndSet lets only the first outcome resume the continuation, even across threads.
        // Later onResult or onError calls are ignored.
        if (compareAndSet(false, true)) {
            continuation.resumeWith(Result.success(o))
        }
    }

    override fun onError(e: E) {
        if (compareAndSet(false, true)) {
            continuation.resumeWith(Result.failure(e))
        }
    }

    /**
     * Reports whether an outcome has already been received.
     */
    override fun toString(): String = "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
}
