/*
 * When invoked, builds the authentication request from the current values of the state holders and
 * passes it to onSubmit. LOGIN mode sends username and password. Any other mode sends a sign-up
 * request, which also carries the display name.
 */
package unnamed

import androidx.compose.runtime.MutableState

/** Submits either login or sign-up parameters, depending on the current view mode. */
class AuthSubmitAction(
    @JvmField val onSubmit: (Any) -> Unit,
    @JvmField val displayNameState: MutableState<String>,
    @JvmField val usernameState: MutableState<String>,
    @JvmField val passwordState: MutableState<String>,
    @JvmField val authModeState: MutableState<AuthenticationViewMode>
) : () -> Unit {

    override fun invoke() {
        val displayName = displayNameState.value
        val username = usernameState.value
        val password = passwordState.value
        val authMode = authModeState.value
        val request: Any = if (authMode == AuthenticationViewMode.LOGIN) {
            LoginUseCase.Params(username, password)
        } else {
            SignUpUseCase.Params(displayName, username, password)
        }
        onSubmit(request)
    }
}
