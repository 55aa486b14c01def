/*
 * Maps each visibility state to a packed offset. Visible uses the offset given at construction.
 * PreEnter prefers the enter transition's scale transform origin and falls back to the exit
 * transition's. PostExit uses the reverse order. Any state that yields nothing resolves to
 * IntOffsetPacked.Zero.
 */
package unnamed

class EnterExitOffsetMapper(
    private val visibleOffset: IntOffsetPacked?,
    private val enterState: VisibleStateHolder,
    private val exitState: TransitionHolder,
) : (VisibilityState) -> IntOffsetPacked {

    override fun invoke(state: VisibilityState): IntOffsetPacked {
        var unpackedPacked: IntOffsetPacked? = null
        when (state) {
            VisibilityState.Visible -> {
                unpackedPacked = this.visibleOffset
            }

            VisibilityState.PreEnter -> {
                // Use the enter transition's transformOrigin if available, otherwise use exit's
                unpackedPacked = enterState.data.scale?.let { IntOffsetPacked(it.transformOrigin) }
                    ?: exitState.data.scale?.let { IntOffsetPacked(it.transformOrigin) }
            }

            VisibilityState.PostExit -> {
                // Use the exit transition's transformOrigin if available, otherwise use enter's
                unpackedPacked = exitState.data.scale?.let { IntOffsetPacked(it.transformOrigin) }
                    ?: enterState.data.scale?.let { IntOffsetPacked(it.transformOrigin) }
            }
        }
        // The packed value is wrapped in a new IntOffsetPacked. A null result, such as a null
        // visibleOffset or neither transition having a scale, gives Zero.
        return unpackedPacked?.packedValue?.let { j -> IntOffsetPacked(j) } ?: IntOffsetPacked.Zero
    }
}
