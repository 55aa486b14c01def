package unnamed

/** The steps of the authentication flow, kept in the view model's navigator. */
sealed class AuthenticationScreen {
    object Form : AuthenticationScreen()

    /** Waiting for the user to confirm the email address. */
    object Verification : AuthenticationScreen()
}
