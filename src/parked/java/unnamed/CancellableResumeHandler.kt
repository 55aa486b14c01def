/*
 * Job handler that resumes a waiting continuation with Unit, whatever the cause it receives.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.JobNode

class CancellableResumeHandler(
    val continuation: Continuation<Unit>,
) : JobNode() {
    /**
     * False means it runs when the job completes, not when cancellation starts.
     */
    override val onCancelling: Boolean
        get() = false

    override fun invoke(t: Throwable?) {
        continuation.resume(Unit)
    }
}
