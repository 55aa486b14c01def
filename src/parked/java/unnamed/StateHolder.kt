/*
 * Holds an intrinsic size and an enabled flag that is always true, and writes both into an
 * IntrinsicWidthNode, either a newly created one or an existing one passed in.
 */
package unnamed

private class StateHolder(
    val source: IntrinsicSize,
    @Suppress("UNUSED_PARAMETER") persister: NoOpCallback
) : BaseAdapterState<IntrinsicWidthNode>() {
    val enabled: Boolean = true

    override fun createBuilder(): StateContainer.SaveState = IntrinsicWidthNode().apply {
        _width = source
        _enabled = enabled
    }

    override fun applyTo(state: StateContainer.SaveState) {
        (state as IntrinsicWidthNode).apply {
            _width = source
            _enabled = enabled
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateHolder) return false
        // Sources are compared by identity, so two holders are equal only when they share the same
        // source instance.
        if (source !== other.source) return false
        if (enabled != other.enabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + enabled.hashCode()
        return result
    }
}
