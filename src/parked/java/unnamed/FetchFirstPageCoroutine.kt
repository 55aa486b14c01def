/*
 * Requests page 0 of the looks feed with 15 items, including unsaved looks, using the view model's
 * current filter state.
 */
package unnamed

internal class FetchFirstPageCoroutine(
    private val viewModel: LooksFeedViewModel,
) {
    suspend operator fun invoke() {
        viewModel.repository.fetch(LooksFeedRepository.Request.Page(
            page = 0, pageSize = 15,
            onlySaved = false, filterState = viewModel.filterState,
        ))
    }
}
