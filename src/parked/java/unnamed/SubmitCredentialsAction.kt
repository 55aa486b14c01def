/*
 * A no-argument callback that reads the form fields and mode when invoked. It then passes one
 * credentials input to onSubmit.
 */
package unnamed

import androidx.compose.runtime.MutableState

class SubmitCredentialsAction(
    val onSubmit: (Any) -> Unit,
    val displayNameSource: MutableState<String>,
    val usernameSource: MutableState<String>,
    val passwordSource: MutableState<String>,
    val modeSource: MutableState<AuthenticationViewMode>
) : () -> Unit {
    override fun invoke() {
        val displayName = displayNameSource.value
        val username = usernameSource.value
        val password = passwordSource.value
        val mode = modeSource.value

        // LOGIN sends LoginInput without the display name; any other mode sends AuthInput with
        // displayName.
        val input = when (mode) {
            AuthenticationViewMode.LOGIN -> LoginInput.Credentials(username, password)
            else  -> AuthInput.Credentials(displayName, username, password)
        }

        onSubmit(input)
    }
}
