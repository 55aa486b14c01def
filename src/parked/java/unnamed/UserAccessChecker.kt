/*
 * For a premium-account user, fetches the user record, applies its access level to the
 * authentication repository and maps the record into a FetchResult. Any other user state yields a
 * UserStateError failure, and a failed fetch yields a FetchUserError failure.
 */
package unnamed

class UserAccessChecker(val getUserStateUseCase: UserAuthHolder, val userAuthenticationRepository: AuthRepository, val userRepository: UserRepository) {

    suspend fun refreshUserState(): Any =
        (getUserStateUseCase.userAuthenticationRepository.getCurrentUser() as? UserState.PremiumAccount)
            ?.let {
                when (val rd = userRepository.fetchUser(it.userId, it.sessionToken)) {
                    is ApiResult.Success -> rd.value.applyAccessLevel().let { FetchResult.Success(UserMapper.map(rd.value)) }
                    is ApiResult.Failure -> FetchResult.Failure(FetchUserError.genericError)
                }
            }
            ?: FetchResult.Failure(UserStateError.genericError)

    suspend fun ParseUser2.applyAccessLevel() {
        // Roles containing "All Access" turn email opt-in on and clear the session. All other
        // roles turn opt-in off.
        if (rolesArray.contains("All Access")) { userAuthenticationRepository.setEmailOptIn(true); userAuthenticationRepository.clearSession() } else userAuthenticationRepository.setEmailOptIn(false)
    }

    class FetchUserError(message: String, code: Int?) : AppException(message, code) { companion object { val genericError = FetchUserError("generic_error", null) } }

    class UserStateError(message: String, code: Int?) : AppException(message, code) { companion object { val genericError = UserStateError("generic_error", null) } }
}
