/*
 * Runs a suspending block under a time limit on the caller's thread. On expiry, withTimeout
 * throws, while withTimeoutOrNull returns null. Both hand a TimeoutCoroutine to setupTimeout,
 * which schedules the timeout and then starts the block.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.TimeoutCancellationException

suspend fun <T> withTimeout(
    timeMillis: Long,
    block: suspend CoroutineScope2.() -> T
): T {
    // A limit of zero or less fails at once, and the block never runs.
    if (timeMillis <= 0L) throw TimeoutCancellationException("Timed out immediately")
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        setupTimeout(TimeoutCoroutine(timeMillis, uCont), block)
    }
}

suspend fun <T> withTimeoutOrNull(
    timeMillis: Long,
    block: suspend CoroutineScope2.() -> T
): T? {
    // For example, a limit of 0 returns null without starting the block.
    if (timeMillis <= 0L) return null

    // Recorded so the catch below can tell this call's timeout apart from a nested one.
    var coroutine: TimeoutCoroutine<*, *>? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val timeoutCoroutine = TimeoutCoroutine(timeMillis, uCont).also { coroutine = it }
            setupTimeout(timeoutCoroutine, block)
        }
    } catch (e: TimeoutCancellationException) {
        // Return null if it's our timeout coroutine that's thrown
        if (e.coroutine !== coroutine) {
            // A timeout from some other, outer coroutine passes through unchanged.
            throw e
        }
        return null
    }
}

fun <U, T : U> setupTimeout(
    coroutine: TimeoutCoroutine<U, in T>,
    block: suspend CoroutineScope2.() -> T
): Any? {
    // schedule cancellation of this coroutine on time
    val disposable = coroutine.uCont.context.delay.invokeOnTimeout(coroutine.time, coroutine, coroutine.context)
    // Disposing the scheduled handle on completion stops a finished block from being cancelled
    // later.
    coroutine.invokeOnCompletion(true, DisposeOnCompletion(disposable))
    // run the block undispatched; only this coroutine's own timeout is ignored
    var result: Any? = try {
        // The coroutine is both the block's receiver scope and its completion, so a suspended
        // block resumes the caller through it.
        block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
    } catch (e: Throwable) {
        // A synchronous throw becomes an exceptional completion state, so it goes through the same
        // checks below.
        CompletedExceptionally(false, e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.makeCompletingOnce(result)
    // Children are still running, so the result reaches the caller later through the continuation.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // Any failure other than this coroutine's own timeout is rethrown.
        if (cause !is TimeoutCancellationException || cause.coroutine !== coroutine) {
            throw cause
        }
        // If this call timed out but the block itself failed, the block's exception wins. If the
        // block returned normally, its value is returned.
        if (result is CompletedExceptionally) {
            throw result.cause
        }
    } else {
        result = state.unboxState()
    }
    return result
}
