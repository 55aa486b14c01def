/*
 * Follows user state changes for the favorites view model. It reloads when the new state is
 * FullServiceConnectCallback and otherwise clears the items, error, loading flag and view state.
 */
package unnamed

class ObserveUserStateContinuation(
    val viewModel: WatchboxFavoritesViewModel
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        val userStates = viewModel.userStateProvider.repository.observeUserState()
        userStates.collectEach { userState: UserState ->
            if (userState == viewModel.userState) {
                return@collectEach
            }
            viewModel.userState = userState
            viewModel.isAuthenticated = userState is UserState.FullServiceConnectCallback
            if (viewModel.isAuthenticated == true) {
                viewModel.reload(true)
            } else {
                viewModel.isLoading = false
                viewModel.items = emptyList()
                viewModel.recentItems = emptyList()
                viewModel.filteredItems = emptyList()
                viewModel.error = null
                viewModel.resetState()
            }
        }
    }
}
