package unnamed

/**
 * Receives a state object together with an index.
 */
interface StateChangeListener3 {
    /**
     * The star projection lets one listener accept states of any value type.
     */
    fun onStateChanged(state: ObservableState<*>, index: Int)
}
