/*
 * Suspends coroutines by handing the continuation to the Delay that the context's interceptor
 * provides, or to DefaultExecutor when it provides none.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

suspend fun awaitCancellation(): Nothing = suspendCancellableCoroutine {}

suspend fun delay(timeMillis: Long) {
    if (timeMillis <= 0L) return // don't delay
    return suspendCancellableCoroutine sc@ { cont: CancellableContinuation<Unit> ->
        if (timeMillis < Long.MAX_VALUE) {
            getDelay(cont.context).scheduleResumeAfterDelay(timeMillis, cont)
        }
    }
}

fun getDelay(context: CoroutineContext): Delay =
    context[ContinuationInterceptor] as? Delay ?: DefaultExecutor
