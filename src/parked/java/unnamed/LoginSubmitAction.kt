/*
 * When enabled, reads the display name, username, password and mode at the moment of the call and
 * passes the matching request to onSubmit. When disabled, it does nothing.
 */
package unnamed

class LoginSubmitAction(
    private val enabled: Boolean,
    private val onSubmit: (Any) -> Unit,
    private val displayName: ObservableState<String>,
    private val username: ObservableState<String>,
    private val password: ObservableState<String>,
    private val authenticationViewMode: ObservableState<AuthenticationViewMode>
) : () -> Unit {
    override fun invoke() {
        if (enabled) {
            val nameValue = displayName.value
            val usernameValue = username.value
            val passwordValue = password.value
            val submitMode = authenticationViewMode.value
            // Every mode other than LOGIN produces a SignupRequest, and only that request carries
            // the display name.
            val request: Any = if (submitMode == AuthenticationViewMode.LOGIN) {
                LoginCommand.LoginRequest(usernameValue, passwordValue)
            } else {
                SignupCommand.SignupRequest(nameValue, usernameValue, passwordValue)
            }
            this.onSubmit.invoke(request)
        }
    }
}
