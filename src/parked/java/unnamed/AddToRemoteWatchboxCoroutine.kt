/*
 * Adds the ids to the remote watchbox using the logged-in session token, then passes them to
 * repository.setAll before returning the remote result; any other session state yields a
 * NOT_LOGGED_IN error.
 */
package unnamed

class AddToRemoteWatchboxCoroutine(private val repository: WatchBoxRepository, private val ids: ArrayList<String>) {

    suspend fun run(): LoadResult<Boolean> {

        return when (val session = repository.userAuthenticationRepository.observeSession()) {
            is AuthState.LoggedIn -> {
                val token = session.sessionToken
                val result: Boolean = repository.collectionApi.addToWatchbox(ids, token)

                repository.setAll(ids)

                LoadResult.SuccessResult<Boolean>(result)    // only return once we've saved
            }
            else -> LoadResult.ErrorResult(WatchBoxRepository.LoginRequiredException.NOT_LOGGED_IN)
        }
    }
}
