/*
 * Runnable that resumes the continuation with Unit, undispatched, on the given dispatcher.
 */
package unnamed

class ResumeRunnable(
    @JvmField val continuation: CancellableResumeHandle<Unit>,
    @JvmField val dispatcher: LoopDispatcher,
) : Runnable {
    override fun run() {
        continuation.resumeUndispatched(dispatcher, Unit)
    }
}
