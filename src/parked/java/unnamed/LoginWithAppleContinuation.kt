/*
 * Registers a user with the given code and the current session id.
 */
package unnamed

suspend fun loginWithApple(
    repository: UserAuthenticationRepositoryImpl,
    code: String
) = with(repository) {
    userApi.registerUser(userCode = code, userToken = sessionIdProvider.get())
}
