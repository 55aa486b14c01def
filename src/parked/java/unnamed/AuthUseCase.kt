package unnamed

/**
 * This [AuthUseCase] is responsible for handling authentication requests via the
 * user authentication repository layer.
 */
class AuthUseCase(
    val userAuthenticationRepository: UserAuthenticationRepository,
    val trackEventUseCase: TrackEventUseCase
) {
    /*******************************************************
     * USE CASE ACTIONS
     *******************************************************/

    suspend fun signIn(request: AuthRequest): Any? {
        // APPLY LOGIC:: Execute the appropriate authentication method based on the incoming command
        val result = when (request){
            // Log in the user with their existing email and password
            is AuthRequest.EmailLoginRequest -> {
                userAuthenticationRepository.signIn(
                    email = request.email.trim().lowercase(),
                    password = request.password
                )
            }
            // Log in the user with an existing auth token
            is AuthRequest.TokenLoginRequest -> {
                // The token is forwarded exactly as given, with no trimming.
                userAuthenticationRepository.fetchCurrentUser(
                    request.authToken
                )
            }
            is AuthRequest.LogoutRequest -> {
                // Signs out with a null argument.
                userAuthenticationRepository.signOut(null)
            }
            // Register a new user with a name, email, and password
            is AuthRequest.RegistrationRequest -> {
                // Uses the same email normalization as login, so an account registered here can
                // later be signed into with any casing or surrounding spaces.
                userAuthenticationRepository.registerUser(
                    displayName = request.displayName,
                    email = request.email.trim().lowercase(),
                    password = request.password
                )
            }
        }
        // Map the repository result through the success and failure handlers
        return foldResult(result, { authResult -> authResult }, { error -> error })
    }

    /**
     * Maps the flag onto the Opened or Closed event for the given name.
     */
    fun sendTrackingEvent(eventName: String, enabled: Boolean) {
        if (enabled) {
            trackEventUseCase.handle(AuthTrackingEvent.Opened(eventName = eventName))
        } else {
            trackEventUseCase.handle(AuthTrackingEvent.Closed(eventName = eventName))
        }
    }

    /*******************************************************
     * SUPPORTING DATA CLASSES
     *******************************************************/

    // Represents different authentication methods
    sealed class AuthRequest  {
        // Used for logging in with email and password
        class EmailLoginRequest(
            val email: String,
            val password: String
        ) : AuthRequest()

        // Used for logging in with an existing auth token
        class TokenLoginRequest(
            val authToken: String
        ) : AuthRequest()

        // Initialize request for registration, which requires a name, email, and password
        class RegistrationRequest(
            val email: String,
            val displayName: String,
            val password: String
        ) : AuthRequest()

        /**
         * Carries no data. Because the dispatch uses type checks, every instance is handled the
         * same way.
         */
        class LogoutRequest : AuthRequest()
    }

    // Represents parameter structure for authentication response and state
    data class AuthenticationResult(
        val sessionToken: String,
        val isNewUser: Boolean,
        val isUserPremium: Boolean
    )

    class BlankNameError(resId: String) : StringResource(resId) {
        companion object {
            @JvmField
            val instance = BlankNameError("registration_error_blankname")
        }
    }

    class BlankEmailError(resId: String) : StringResource(resId) {
        companion object {
            @JvmField
            val instance = BlankEmailError("registration_error_blankemail")
        }
    }

    class BlankPasswordError(resId: String) : StringResource(resId) {
        companion object {
            @JvmField
            val instance = BlankPasswordError("registration_error_blankpasswd")
        }
    }

    class PasswordTooShortError(resId: String) : StringResource(resId) {
        companion object {
            @JvmField
            val instance = PasswordTooShortError("registration_error_passwdtooshort")
        }
    }

    class PasswordSpacesError(resId: String) : StringResource(resId) {
        companion object {
            @JvmField
            val instance = PasswordSpacesError("registration_error_password_spaces")
        }
    }

    class AlreadyRegisteredError(resId: String) : StringResource(resId) {
        companion object {
            @JvmField
            val instance = AlreadyRegisteredError("already_registered_facer_account")
        }
    }

    class SsoEmailError(resId: String) : StringResource(resId) {
        companion object {
            @JvmField
            val instance = SsoEmailError("login_email_already_in_sso_use")
        }
    }

    class EmailInUseError(resId: String) : StringResource(resId) {
        companion object {
            @JvmField
            val instance = EmailInUseError("registration_error_email_already_in_use")
        }
    }

    class InvalidCredentialsError(resId: String) : StringResource(resId) {
        companion object {
            @JvmField
            val instance = InvalidCredentialsError("invalid_credentials")
        }
    }

    class GenericError(resId: String) : StringResource(resId) {
        companion object {
            @JvmField
            val instance = GenericError("generic_error")
        }
    }
}
