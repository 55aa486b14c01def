package unnamed

/**
 * Removes the non-fatal error from the first state when that state is a success state.
 */
suspend fun clearNonFatalError(viewModel: LooksFollowingViewModel) {
    // Only the first state is checked. An empty items list throws IndexOutOfBoundsException.
    val currentState = viewModel.stateFlow.value.items[0]
    if (currentState is UserListState.Success) {
        viewModel.updateChannel.send(currentState.copy(nonFatalError = null))
    }
}
