package unnamed

import kotlinx.coroutines.flow.collectLatest

/**
 * Observes global user authentication state changes and reinitialises the
 * [WatchboxFavoritesViewModel] whenever the user state changes.
 */
class UserStateObserverCoroutine(
    private val viewModel: WatchboxFavoritesViewModel
) {
    /**
     * Collect global **authentication** state changes and reset view-model state accordingly.
     */
    suspend fun observeUserState() {
        // collectLatest cancels any unfinished handling of the previous state when a new one
        // arrives.
        viewModel.userStateUseCase.repository.userStateFlow().collectLatest { user: AuthState ->
            if (user == viewModel.currentFilter) return@collectLatest

            // The state is recorded before branching, so a repeat emission of the same state is
            // ignored.
            viewModel.currentFilter = user
            viewModel.loggedIn = user is AuthState.LoggedIn

            if (viewModel.loggedIn == true) {
                viewModel.loadWatchbox(forceRefresh = true)
            } else {
                // Not logged in: reset cached data
                viewModel.isReady = false
                // Cached lists are cleared before emitting, so the empty state carries no leftover
                // favourites.
                viewModel.items = emptyList()
                viewModel.favoriteIds = emptyList()
                viewModel.latestFavoriteIds = emptyList()
                viewModel.lastFavoriteIds = null
                viewModel.emitEmptyState()
            }
        }
    }
}
