/*
 * Draws a column of text fields for sign-in. Email and password fields always appear, and a
 * confirm-password field is added above them when the mode is EmailAuthentication. Each field
 * keeps its text in remembered local state. Email and password edits are also passed to the
 * caller's callbacks, and the Done action on the password keyboard calls onFinalFieldDone.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

@Composable
fun AuthForm(
    onEmailValueChanged: (String) -> Unit,
    onPasswordValueChanged: (String) -> Unit,
    onFinalFieldDone: () -> Unit,
    authenticationMode: AuthenticationMode,
) {
    // Remembered state keeps typed text across recompositions and starts empty; the caller sees
    // values only through the change callbacks.
    var emailValue by remember { mutableStateOf("") }
    var passwordValue by remember { mutableStateOf("") }
    var verifyPasswordValue by remember { mutableStateOf("") }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        if (authenticationMode is AuthenticationMode.EmailAuthentication) {
            // Keyed on authenticationMode, so the same lambda instance is reused across
            // recompositions and rebuilt only when a different mode object is passed.
            val onVerifyPasswordChange = remember(authenticationMode) {
                { it: String -> verifyPasswordValue = it }
            }
            // ImeAction.Next moves the keyboard on to the following field; this field's text is
            // held only in verifyPasswordValue.
            TextField(
                value = verifyPasswordValue,
                onValueChange = onVerifyPasswordChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Confirm password") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
                singleLine = true,
                colors = authTextFieldColors(),
            )
        }
        // Local state is set before the callback runs, so the field shows the new text whatever
        // the caller does with it.
        TextField(
            value = emailValue,
            onValueChange = {
                emailValue = it
                onEmailValueChanged(it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("authentication_email"),
            label = { Text("Email") },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            singleLine = true,
            colors = authTextFieldColors(),
        )
        // The text is masked with PasswordVisualTransformation, and a Done keyboard action calls
        // onFinalFieldDone, which is the form's only signal that input is complete.
        TextField(
            value = passwordValue,
            onValueChange = {
                passwordValue = it
                onPasswordValueChanged(it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("authentication_password"),
            label = { Text("Password") },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
            keyboardActions = KeyboardActions(onDone = { onFinalFieldDone() }),
            colors = authTextFieldColors(),
        )
    }
}
