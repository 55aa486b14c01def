/*
 * Adapts the view model's refresh request to a no-argument function.
 */
package unnamed

class RefreshAction2(private val viewModel: FeedLooksViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.requestRefresh()
    }
}
