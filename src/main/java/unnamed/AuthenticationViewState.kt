package unnamed

/** The authentication form's state. */
sealed class AuthenticationViewState {
    object Idle : AuthenticationViewState()

    object Loading : AuthenticationViewState()

    /** Signed in; accountCreated when the account was registered just now. */
    data class Success(val signedIn: Boolean, val accountCreated: Boolean) : AuthenticationViewState()

    data class Error(val message: String) : AuthenticationViewState()
}
