package unnamed

/**
 * Logs in with the given Facer account credentials through the user API.
 */
class LoginWithFacerAccountLambda(
    val repository: UserAuthenticationRepositoryImpl,
    val email: String,
    val password: String
) {

    suspend operator fun invoke(): Any? {
        // The client id is read from the provider on every call, not cached.
        return repository.userApi.changePassword(email, password, repository.clientIdProvider.get())
    }
}
