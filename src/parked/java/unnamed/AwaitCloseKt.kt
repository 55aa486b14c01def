/*
 * Suspends the producer on a cancellable waiter that is registered through invokeOnClose, and runs
 * block in finally, so block runs however the wait ends.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun ChannelProducerScope<*>.awaitClose2(block: () -> Unit) {
    // Fails unless the caller's current job is this producer scope itself.
    check(coroutineContext[CoroutineJob.Key] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        suspendCoroutineUninterceptedOrReturn<Unit> { frame ->
            val continuation = CancellableWaiter<Unit>(1, frame.intercepted())
            continuation.initCancellability()
            invokeOnClose(CloseResumer(continuation))
            continuation.getResult()
        }
    } finally {
        block()
    }
}
