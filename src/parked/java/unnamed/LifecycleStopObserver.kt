/*
 * Advances the HandoffManager generation on each ON_STOP event and ignores all other events.
 */
package unnamed

class LifecycleStopObserver : Mt1 {
    override fun s(owner: St1, event: zt1.a) {
        if (event == zt1.a.ON_STOP) {
            HandoffManager.advanceGeneration()
        }
    }
}
