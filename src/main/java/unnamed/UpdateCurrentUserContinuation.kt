/*
 * Suspends while the view model's fetch-current-user use case runs its execute call.
 */
package unnamed

suspend fun MainViewModel.updateCurrentUser() {
    fetchCurrentUserUseCase.execute()
}
