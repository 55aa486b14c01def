package unnamed

// Suspend block run when the watchbox is entered.
class OnWatchboxEnteredContinuation(private val viewModel: WatchboxRootViewModel) {
    /**
     * Refreshes the AI creation jobs every time this block runs.
     */
    suspend operator fun invoke() {
        viewModel.refreshAiCreationJobUseCase()
    }
}
