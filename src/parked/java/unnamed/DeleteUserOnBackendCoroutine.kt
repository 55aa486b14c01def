package unnamed

import io.facer.kmm.data.datasources.network.UserApi
import kotlin.coroutines.cancellation.CancellationException

/**
 * The call is made only in the logged-in state, with that state's user id and session token; any
 * exception thrown, other than cancellation, becomes NetworkErrorException.
 */
suspend fun deleteUserOnBackend(authRepository: AuthRepository, userApi: UserApi): LoadResult<Unit> {
    return when (val authState = authRepository.getAuthState()) {
        is AuthState.LoggedOut -> LoadResult.ErrorResult(RateLimitedException)
        is AuthState.LoggedIn -> {
            try {
                userApi.deleteUser(authState.sessionToken, authState.userId)
                LoadResult.SuccessResult(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LoadResult.ErrorResult(NetworkErrorException)
            }
        }
        AuthState.Initial -> LoadResult.ErrorResult(ServiceErrorException)
    }
}
