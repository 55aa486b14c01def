/*
 * Scrollable wrapper that forwards scroll, progress and delta dispatch to delegate.
 */
package unnamed

class LazyFlagDelegate(val delegate: Scrollable, scrollState: ScrollDirectionState) :
    Scrollable {
    /**
     * The derived states read scrollState's flags, so canScrollForward and canScrollBackward
     * follow scrollState rather than delegate.
     */
    val canScrollBackward: ObservableState =
        StateFactory.derivedState { scrollState.canScrollBackward }
    val canScrollForward: ObservableState =
        StateFactory.derivedState {
            scrollState.canScrollForward
        }

    override fun isScrollInProgress(): Boolean {
        return delegate.isScrollInProgress()
    }

    override suspend fun scroll(priority: ScrollPriority, function: Function2<*, *, *>): Any {
        return delegate.scroll(priority, function)
    }

    override fun canScrollForward(): Boolean {
        return canScrollForward.value as Boolean
    }

    override fun canScrollBackward(): Boolean {
        return canScrollBackward.value as Boolean
    }

    override fun dispatchDelta(f: Float): Float {
        return delegate.dispatchDelta(f)
    }
}
