package unnamed

/**
 * Stores the selected feed type for a [LooksMainFeedViewModel].
 */
internal class SwitchFeedTypeCoroutine(
    private val viewModel: LooksMainFeedViewModel,
    private val feedType: PageData,
) {
    /**
     * Calls the repository behind the use case directly rather than invoking the use case.
     */
    suspend operator fun invoke() {
        viewModel.setFeedTypeUseCase.repository.setFeedType(feedType)
    }
}
