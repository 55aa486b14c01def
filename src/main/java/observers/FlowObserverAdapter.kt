package observers

/**
 * Hands a flow's values to an observer of a screen (e.g. one that shows a settings row).
 */
class FlowObserverAdapter(private val observer: FlowObserver) {

    /** Receives each value of a flow. */
    fun interface FlowObserver {
        fun onChanged(value: Any?)
    }

    fun onChanged(value: Any?) {
        observer.onChanged(value)
    }
}
