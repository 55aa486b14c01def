/*
 * Calls Nq2.g with currentPage + 1 only while that index is below pageCount.
 */
package unnamed

suspend fun performForwardPaging(state: PagingSnapshot) {
    val margin = LayoutDefaults.DEFAULT_SPACING_DP
    // With 3 pages, page 1 passes 2 on, but page 2 stops because 3 < 3 fails.
    if (state.currentPage + 1 < state.pageCount) {
        Nq2.g(state, state.currentPage + 1)
    }
}
