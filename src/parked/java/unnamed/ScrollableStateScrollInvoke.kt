/*
 * Marks the scroll state as scrolling for exactly the duration of one block.
 */
package unnamed

class ScrollableStateScrollInvoke(
        private val scrollState: SignedFloatMapper,
        private val block: suspend ScrollScope.() -> Unit
) {
    suspend operator fun invoke(scope: ScrollScope) {
        scrollState.isScrollingRaw.value = true
        try {
            block.invoke(scope)
        } finally {
            scrollState.isScrollingRaw.value = false
        }
    }
}
