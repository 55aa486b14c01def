/*
 * Runs a scroll block while holding the state's scroll mutex at the given priority, and delegates
 * to ScrollableStateScrollInvoke so the state is marked as scrolling meanwhile.
 */
package unnamed

class ScrollableStateScrollBlock(
        private val scrollState: SignedFloatMapper,
        private val priority: ScrollPriority,
        private val block: suspend ScrollScope.() -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope2) {
        scrollState.scrollMutex.mutateWith(scrollState.scrollScope, priority) {
            ScrollableStateScrollInvoke(scrollState, block).invoke(this)
        }
    }
}
