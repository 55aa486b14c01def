package unnamed

/** What the user asked the authentication form to do. */
sealed class AuthenticationRequest {
    data class SignInRequest(val username: String, val password: String) : AuthenticationRequest()

    data class SignUpRequest(val username: String, val password: String, val email: String) : AuthenticationRequest()

    data class GoogleSignInRequest(val idToken: String, val viewMode: AuthenticationViewMode) : AuthenticationRequest()
}
