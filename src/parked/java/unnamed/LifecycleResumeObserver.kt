/*
 * Drives a controller's dispatch queue from lifecycle events: a destroyed source cancels the job
 * and finishes the controller, a state below minState pauses the queue, and otherwise a paused,
 * unfinished queue is unpaused and drained. Events while the queue is already running do nothing.
 */
package unnamed

class LifecycleResumeObserver(
    val lifecycleController: LifecycleController,
    val job: CoroutineJob
) : StateChangeObserver {
    override fun onStateChanged(source: StateProvider2, event: Lifecycle.Event) {
        if (source.getLifecycle().currentState == Lifecycle.State.DESTROYED) {
            job.cancel(null)
            lifecycleController.finish()
            return
        }
        // compareTo is negative when the current state lies below minState, for example STARTED
        // against a RESUMED minimum.
        if (source.getLifecycle().currentState.compareTo(lifecycleController.minState) < 0) {
            lifecycleController.dispatchQueue.paused = true
            return
        }
        if (!lifecycleController.dispatchQueue.paused) {
            return
        }
        if (lifecycleController.dispatchQueue.finished) {
            throw IllegalStateException("Cannot resume a finished dispatcher")
        }
        lifecycleController.dispatchQueue.paused = false
        lifecycleController.dispatchQueue.drainQueue()
    }
}
