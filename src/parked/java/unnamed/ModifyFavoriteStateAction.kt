/*
 * Applies a requested favorite state to a watchface through the update use case and reflects the
 * outcome on the view model. Only Favorited or Unfavorited are accepted, and any other state
 * throws before the use case runs.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.modifyFavoriteStateAction(favoriteState: FavoriteState, viewModel: WatchfaceDetailViewModel, watchfaceId: String) {
    val gc = when (favoriteState) {
        is FavoriteState.Favorited -> FavoriteAction.Favorite
        is FavoriteState.Unfavorited -> FavoriteAction.Unfavorite
        else -> throw IllegalStateException("Can't modify favorite state to 'loading', this function is meant to modify to a final state")
    }
    // Success records the delta and the tracked state; LoginRequired and Failure pass the delta
    // and then its negation, then clear or show an error.
    when (val result = viewModel.updateWatchfaceFavoriteStatusUseCase.modify(watchfaceId, gc)) {
        is FavoriteResult.Success -> {
            viewModel.setFavoriteDelta(result.favoriteDelta)
            viewModel.favoriteStateTracker.track(result.favoriteState)
            if (result.hasMessage) {
                val message: FavoriteMessage.Prompt? = null
                viewModel.showMessage(message!!.text)
            }
        }

        is FavoriteResult.LoginRequired -> {
            viewModel.setFavoriteDelta(result.favoriteDelta)
            viewModel.setFavoriteDelta(-result.favoriteDelta)
            viewModel.clearErrorMessage()
        }

        is FavoriteResult.Failure -> {
            viewModel.setFavoriteDelta(result.favoriteDelta)
            viewModel.setFavoriteDelta(-result.favoriteDelta)
            // The error becomes text through the view model's string resolver.
            val errorMessage = result.error.resolve(viewModel.stringResolver)
            viewModel.showErrorMessage(errorMessage)
        }
    }
}
