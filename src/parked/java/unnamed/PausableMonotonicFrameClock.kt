package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

/** A frame clock that is pausable. */
class PausableMonotonicFrameClock(val delegate: MonotonicFrameClock) : MonotonicFrameClock {
    val listenerQueue = ListenerQueue()

    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R {
        // Wait until the queue is open before handing the frame to the delegate.
        val isOpen = synchronized(listenerQueue.lock) { listenerQueue.isOpen }
        if (!isOpen) {
            suspendCancellableCoroutine<Unit> { cont ->
                synchronized(listenerQueue.lock) {
                    listenerQueue.awaiters.add(cont)
                }
                // Cancelling the wait runs AwaiterRemover with this queue and continuation.
                cont.invokeOnCancellation(AwaiterRemover(listenerQueue, cont))
            }
        }

        // Whether open already or resumed, the frame goes to the delegate.
        return delegate.withFrameNanos(onFrame)
    }
}
