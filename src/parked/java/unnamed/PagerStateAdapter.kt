/*
 * Exposes a PagerState as a page counter and float converter. Page bounds and counts are
 * forwarded, and conversion goes to the delegate. Also computes clamped pixel distances to a page
 * and snaps to a page.
 */
package unnamed

import kotlin.math.roundToInt

class PagerStateAdapter(
    private val delegate: FloatConverter,
    private val state: PagerState) : PageCounter, FloatConverter {

    override val maxPage: Int get() = state.maxPage
    override val minPage: Int get() = state.minPage

    private val currentPage get() = state.currentPage
    private val currentPageOffset get() = state.currentPageOffset
    override fun pageCount(): Int = state.pageCount()

    override fun lastPageIndex() = state.let { it.layoutInfo.visiblePages.last().index }

    override fun pageOffset(index: Int): Int {
        // This is the unclamped pixel distance from the current position to the page. With
        // pageSizePx 100, currentPage 2, offset 0.25 and index 4, it gives 200 - 25 = 175.
        val silk = (state.pageSizePx * (index - currentPage) - currentPageOffset * state.pageSizePx + 0f).roundToInt()
        // The target is clamped to the scroll range before the current position is subtracted.
        // With scroll 500, max 600 and distance 175, the target 675 is clamped to 600, so the
        // result is 100.
        return ((state.scrollPosition() + silk).coerceIn(state.minScrollOffset, state.maxScrollOffset) - state.scrollPosition()).toInt()
    }

    override fun convert(value: Float): Float = delegate.convert(value)

    /**
     * Snaps with a zero page offset.
     */
    override fun scrollTo(index: Int): Unit = state.snapToPage(index, 0f / state.pageSizePx, true)
}
