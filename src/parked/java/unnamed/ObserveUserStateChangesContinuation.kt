/*
 * Collects the repository's user-state flow, handing each emission to a UserStateCollector for
 * this view model.
 */
package unnamed

private suspend fun LooksFollowingViewModel.observeUserStateChanges() {
    flowUserStateUseCase.repository.observeUserState().collect(UserStateCollector(this))
}
