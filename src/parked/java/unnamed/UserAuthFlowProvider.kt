package unnamed

class UserAuthFlowProvider(val userAuthenticationRepository: AuthRepository) {

    /**
     * Returns the authentication state flow of [userAuthenticationRepository],
     * mapping only the latest value.
     */
    operator fun invoke(): Flow<*> {
        // The identity mapLatest passes each state through unchanged, one emission per input.
        val userAuthState = userAuthenticationRepository.getState()
            .mapLatest { state -> state }
        return userAuthState
    }
}
