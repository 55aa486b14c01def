/*
 * Callback that moves the feed's page offset forward by 15, then loads the next page in the view
 * model's scope.
 */
package unnamed

import kotlinx.coroutines.launch

class FeedTypeLaunchAction(
    private val viewModel: LooksFeedViewModel,
    private val feedType: SelfieSource,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.pageOffset += 15
        viewModel.coroutineScope.launch {
            viewModel.loadNextPage(feedType)
        }
    }
}
