/*
 * Implements scroll state by forwarding raw deltas and scroll blocks to a SignedFloatMapper
 * delegate, while derived states report whether it can scroll either way. The position starts at
 * the given initial value and the limit at Int.MAX_VALUE.
 */
package unnamed

class ScrollableStateImpl(initial: Int) : ScrollableState {
    /**
     * Reads the derived state, so callers in composition observe its changes.
     */
    override val canScrollForward: Boolean
        get() = canScrollForwardState.value

    override val canScrollBackward: Boolean
        get() = canScrollBackwardState.value

    override fun dispatchRawDelta(delta: Float): Float = scrollableDelegate.transformValue(delta)

    override suspend fun scroll(
        mutatePriority: ScrollPriority,
        block: suspend ScrollScope.() -> Unit
    ) {
        scrollableDelegate.scroll(mutatePriority, block)
    }

    override val isScrollInProgress: Boolean
        get() = scrollableDelegate.isActive

    var pendingDelta: Float = 0f

    val positionAnimatable = ScrollState(initial)

    val limitAnimatable = ScrollState(Int.MAX_VALUE)

    val targetAnimatable: ScrollState = ScrollState(0)

    val maxOffsetAnimatable: ScrollState = ScrollState(0)

    val mutatorMutex = MutatorMutex()

    val scrollableDelegate = SignedFloatMapper(ScrollableStateImpl2(this, 1))

    /**
     * derivedStateOf recomputes only when a state read inside the calculation changes, not on
     * every read.
     */
    val canScrollForwardState = StateFactory.derivedStateOf(ForwardScrollCalculation(this))

    val canScrollBackwardState = StateFactory.derivedStateOf(StateCalculation(this, 1))

    companion object {
        @JvmField
        val Saver =
            StateSaver(ScrollStateSaver(), ScrollStateSaverMapper(3))
    }
}
