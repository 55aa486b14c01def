/*
 * Holds the saved state for resuming WatchfaceDetailViewModel.startSyncFlow, which it re-enters
 * with itself as the continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StartSyncContinuation(
    val viewModel: WatchfaceDetailViewModel,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var savedViewModel: WatchfaceDetailViewModel? = null
    var savedValue: Any? = null
    var result: Any? = null
    var label = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit of label marks this continuation as being resumed rather than newly
        // created.
        this.label = this.label or Int.MIN_VALUE
        return WatchfaceDetailViewModel.startSyncFlow(
            viewModel,
            null,
            this
        )
    }
}
