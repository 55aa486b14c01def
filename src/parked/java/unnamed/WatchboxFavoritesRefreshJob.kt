/*
 * Runs one favorites load on the view model and passes along the force-refresh flag.
 */
package unnamed

class WatchboxFavoritesRefreshJob(
    private val viewModel: WatchboxFavoritesViewModel,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke() {
        viewModel.loadFavorites(forceRefresh)
    }
}
