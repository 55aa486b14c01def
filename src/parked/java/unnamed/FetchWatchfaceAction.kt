/*
 * Delegates to the favorites use case to fetch the watchface.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.fetchWatchfaceAction(viewModel: WatchfaceDetailViewModel) {
    viewModel.fetchUserFavoritesUseCase.fetchWatchface()
}
