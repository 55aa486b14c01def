package unnamed

class StateHandleStore(initialState: Map<String, Any?>) {

    val ownerLiveData = LinkedHashMap<String, Any?>()

    /**
     * Observable holders per key; each one receives the new value in [setInternal].
     */
    val liveDataByKey = LinkedHashMap<String, StateValue>()

    /**
     * Second set of observable holders per key; each one also receives the new value in [setInternal].
     */
    val stateFlowByKey = LinkedHashMap<String, StateValue>()

    /**
     * Current value for every key, seeded from the initial state.
     */
    val handleMap: MutableMap<String, Any?> = initialState.toMutableMap()

    /**
     * Property initializers run in declaration order, so the maps above already exist when this
     * provider receives this.
     */
    val savedStateHandle = StateSnapshotProvider(this)

    /**
     * Stores [value] under [key] and pushes it to any holder registered for that key.
     */
    fun setInternal(value: Any?, key: String) {
        // handleMap is written first, so any holder notified below already sees the new value
        // there; keys without a registered holder are only stored.
        handleMap[key] = value
        liveDataByKey[key]?.value = value
        stateFlowByKey[key]?.value = value
    }
}
