package unnamed

/**
 * Suspends until the use case's execute call returns; nothing is returned.
 */
private suspend fun MainViewModel.updateCurrentUser() {
    updateCurrentUserUseCase.execute()
}
