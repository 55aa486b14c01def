package unnamed

class FeedTypeSelectedHandler(
    private val viewModel: LookFeedViewModel
) : (FeedTab) -> Unit {

    override fun invoke(feedType: FeedTab) {
        // Switch the feed type inside the view model's coroutine scope
        val handler = SwitchFeedTypeCoroutine(viewModel, feedType, null)
        // Returns at once; the switch runs in viewModelScope and stops when the view model is
        // cleared.
        CoroutineBuilders.launch(viewModel.viewModelScope, null, null, handler, 3)
    }
}
