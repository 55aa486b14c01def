/*
 * Handles lifecycle events for dictation. It stops the dictation host on ON_STOP, then passes the
 * store, the lifecycle and both holders to updateHostLifecycle.
 */
package unnamed

class LifecycleStopObserver2(
    @JvmField val onStop: SpeechDictationHost,
    @JvmField val store: DictationStore,
    @JvmField val lifecycle: ComponentLifecycle,
    @JvmField val valueState: ValueHolder,
    @JvmField val flagState: ValueHolder
) : LifecycleEventListener {
    override fun onStateChanged(st: LifecycleHost, event: ComponentLifecycle.Event) {
        if (event == ComponentLifecycle.Event.ON_STOP) {
            onStop.stop()
        }
        // This runs on every event, including ON_STOP, where it runs after stop().
        updateHostLifecycle(store, lifecycle, valueState, flagState)
    }
}
