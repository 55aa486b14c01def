/*
 * Completion node that is not cancellable and resumes its Unit continuation whenever onCancel
 * runs, whatever the cause.
 */
package unnamed

import kotlin.coroutines.resume

class UnitResumer(
    private val continuation: ResumableContinuation<Unit>,
) : CompletionNode() {
    override val isCancellable = false
    override fun onCancel(cause: Throwable?) {
        continuation.resume(Unit)
    }
}
