/*
 * Follows a target user for the current session. It reads the session from AuthRepository, and
 * only when it is AuthState.LoggedIn does it call registerAccount with the session token, user id
 * and target id, mapping the LoadResult to a FetchResult.
 */
package unnamed

class FollowUserUseCase(
    private val userFollowingRepository: UserAuthenticationRepository,
    private val userAuthenticationRepository: AuthRepository
) {

    class FollowError(description: String) : StringResource(description) {
        companion object {
            val GENERIC_ERROR = FollowError("generic_error")
        }
    }

    suspend fun followUser(targetId: String): FetchResult<Any?> {
        // Any state other than LoggedIn yields UnauthenticatedError.DEFAULT without calling the
        // following repository.
        return when (val sessionResult = userAuthenticationRepository.observeSession()) {
            is AuthState.LoggedIn -> {
                // Every error result becomes FollowError.GENERIC_ERROR, so the cause is not passed
                // on.
                return when (val result = userFollowingRepository.registerAccount(sessionResult.sessionToken, sessionResult.userId, targetId)) {
                    is LoadResult.SuccessResult -> FetchResult.ResultSuccess(result.value)
                    is LoadResult.ErrorResult -> FetchResult.ResultError(FollowError.GENERIC_ERROR)
                }
            }
            else -> return FetchResult.ResultError(UnauthenticatedError.DEFAULT)
        }
    }

}
