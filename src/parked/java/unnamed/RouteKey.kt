/*
 * Adapter state defined by route params, source and display mode. newSaveState puts the three
 * values into a new SaveStateBuilder, applyTo copies them onto an existing holder, and equality
 * compares all three.
 */
package unnamed

class RouteKey(
    val params: RouteParams,
    val source: RouteSource,
    val mode: DisplayType
): BaseAdapterState() {
    override fun newSaveState(): StateTree.StateHolder {
        val state = SaveStateBuilder()
        state.params = params
        state.source = source
        state.mode = mode
        return state
    }

    override fun applyTo(state: StateTree.StateHolder) {
        // Throws ClassCastException if the holder is not a SaveStateBuilder.
        state as SaveStateBuilder
        state.params = params
        state.source = source
        state.mode = mode
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouteKey) return false

        if (params != other.params) return false
        if (source != other.source) return false
        if (mode != other.mode) return false

        return true
    }

    override fun hashCode(): Int {
        // Built in order from params, then source, then the mixed flag, then mode, which is added
        // without a multiplier.
        var result = params.hashCode()
        result = 31 * result + source.hashCode()
        // mixes a constant `false` flag into the hash
        result = HashHelper.mixBoolean(31 * result, 31, false)
        result += mode.hashCode()
        return result
    }
}
