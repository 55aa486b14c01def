/*
 * Forwards scroll requests to the wrapped layout provider. Plain scrolls always use source 1.
 * Scrolls with overscroll first record their source, then go through the overscroll effect only if
 * the state can scroll in either direction; otherwise they scroll directly.
 */
package unnamed

class SeekDelegate(val wrapped: LazyLayoutProvider) : SeekHandler {
    override fun scrollBy(delta: Long): Long {
        return wrapped.performScroll(wrapped.scrollScope, delta, 1)
    }

    override fun scrollByWithOverscroll(source: Int, delta: Long): Long {
        wrapped.latestSource = source
        wrapped.overscrollEffect?.let { events ->
            if (wrapped.state.canScrollForward() || wrapped.state.canScrollBackward()) {
                return events.map(delta, wrapped.latestSource, wrapped.scrollCallback)
            }
        }

        return wrapped.performScroll(wrapped.scrollScope, delta, source)
    }
}
