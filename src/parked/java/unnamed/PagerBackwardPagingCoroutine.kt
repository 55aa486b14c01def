/*
 * Scrolls the pager one page back, and does nothing when already on the first page.
 */
package unnamed

class PagerBackwardPagingCoroutine(private val state: PagingState) {

    suspend operator fun invoke() {
        val distance = PagerSpacing.DEFAULT_SPACING_DP
        if (state.currentPage() - 1 >= 0) {
            PagingAnimations.scrollToPage(state, state.currentPage() - 1)
        }
    }

}
