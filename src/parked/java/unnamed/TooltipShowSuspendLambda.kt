/*
 * Suspends the caller after setting the holder's loading state and storing the continuation in
 * holder.job.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

class TooltipShowSuspendLambda(
    private val holder: TooltipStateImpl,
) {
    suspend operator fun invoke() {
        // Stays suspended until that stored continuation is resumed or cancelled.
        suspendCancellableCoroutine<Unit> { continuation ->
            holder.loadingState.update(true)
            holder.job = continuation
        }
    }
}
