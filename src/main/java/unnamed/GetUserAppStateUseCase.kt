package unnamed

/** Reads the user app state. */
class GetUserAppStateUseCase(val repository: UserAppStateRepository) {
    fun getUserAppState(): PrefsUtils = repository.getUserAppState()
}
