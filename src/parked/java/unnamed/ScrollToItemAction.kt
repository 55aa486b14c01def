package unnamed

class ScrollToItemAction(
    private val state: LazyGridState,
    private val index: Int
) {
    /**
     * When already at index with offset 0, only the position writes below run.
     */
    operator fun invoke() {
        val scrollPosition = state.d
        // only reset the tracked item when the target differs from the current position
        if (scrollPosition.a.t() != index || scrollPosition.b.t() != 0) {
            val itemTracker = state.m
            itemTracker.e()
            itemTracker.b = null
            itemTracker.c = -1
            state.a
        }
        scrollPosition.a(index, 0)
        scrollPosition.d = null
        state.j?.f()
    }
}
