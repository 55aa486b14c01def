/*
 * Requests the next feed page from the view model's use case, starting at its current offset.
 */
package unnamed

class LooksFeedLoadNextPage(
    private val viewModel: LooksFeedViewModel,
    private val nextPageRequest: PageData
) {

    /**
     * Paging
     */
    suspend operator fun invoke() {
        val useCase = viewModel.looksFeedUseCase
        val offset = viewModel.offset
        // Passes offset and offset plus 15, so offset 30 gives 30 and 45.
        useCase.execute(LooksFeedUseCase.Params.Page(offset, offset + 15, false, nextPageRequest))
    }
}
