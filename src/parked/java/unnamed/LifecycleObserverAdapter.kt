/*
 * Turns each lifecycle event into the matching UiStateProvider callback, then hands the same event
 * to an optional next StateObserver, so adapters can be chained. ON_CREATE reaches only next.
 */
package unnamed

class LifecycleObserverAdapter(
    @JvmField val observer: UiStateProvider,
    @JvmField val next: StateObserver?,
) : StateObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event,
            ) {
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        // Nothing is forwarded to the observer on creation.
                    }
                    Lifecycle.Event.ON_START -> observer.onStart(source)
                    Lifecycle.Event.ON_RESUME -> observer.onResume(source)
                    Lifecycle.Event.ON_PAUSE -> observer.onPause(source)
                    Lifecycle.Event.ON_STOP -> observer.onStop(source)
                    Lifecycle.Event.ON_DESTROY -> observer.onDestroy(source)
                    // An ON_ANY event throws, so next never receives it.
                    Lifecycle.Event.ON_ANY -> {
                        throw IllegalArgumentException("ON_ANY must not been send by anybody")
                    }
                }
                // next is called only after the observer's callback returns, and it gets the same
                // source and event.
                next?.onStateChanged(source, event)
            }
        }
