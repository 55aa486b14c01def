/*
 * Compose pieces for the authentication screen: a Google sign-in button, the credential form, an
 * error text, a continue button and a text link. The Google button launches the client's sign-in
 * intent and ends every result in exactly one callback, with either the ID token or a localized
 * error text. The form shows its own remembered field values and forwards each edit to the caller,
 * so callers receive changes but cannot set or clear the fields from outside.
 */
package unnamed

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.ralvevan.facerrel.R

/** Signs in with a Google account and hands on the account's ID token (or the error). */
@Composable
fun GoogleSignInButton(
    onIdToken: (String) -> Unit,
    onError: (String) -> Unit,
    googleSignInClient: GoogleSignInClient,
    modifier: Modifier = Modifier,
) {
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the result callback below.
    val unavailable = stringResource(R.string.authentication_google_unavailable)
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val token = if (result.resultCode == Activity.RESULT_OK) {
            // Only an OK result is parsed; a cancelled or failed activity result goes straight to
            // the error.
            try {
                // getResult throws ApiException when sign-in failed; a signed-in account with a
                // null idToken also ends as no token.
                GoogleSignIn.getSignedInAccountFromIntent(result.data).getResult(ApiException::class.java)?.idToken
            } catch (e: ApiException) {
                null
            }
        } else {
            null
        }
        // Failures of every kind share the one unavailable message, so the caller cannot tell them
        // apart.
        if (token != null) onIdToken(token) else onError(unavailable)
    }
    // The intent is taken from the client at each click, not when the launcher is created.
    OutlinedButton(onClick = { launcher.launch(googleSignInClient.signInIntent) }, modifier = modifier) {
        Text(stringResource(R.string.authentication_google))
    }
}

/** The user name and password fields, and the email address when registering. */
@Composable
fun AuthenticationForm(
    onUsernameChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onDone: () -> Unit,
    formType: AuthenticationFormType,
) {
    // rememberSaveable keeps the typed text across configuration changes and saved-state restore.
    var username by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    // Email is remembered in Login mode too but is shown and reported only for SignUp.
    var email by rememberSaveable { mutableStateOf("") }
    // The smart cast to SignUp is what makes formType.onEmailChanged reachable here.
    if (formType is AuthenticationFormType.SignUp) {
        OutlinedTextField(
            value = email,
            onValueChange = { email = it; formType.onEmailChanged(it) },
            label = { Text(stringResource(R.string.hint_email)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            modifier = Modifier.fillMaxWidth(),
        )
    }
    // Next moves focus on to the password field.
    OutlinedTextField(
        value = username,
        onValueChange = { username = it; onUsernameChanged(it) },
        label = { Text(stringResource(R.string.authentication_username)) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        modifier = Modifier.fillMaxWidth(),
    )
    // The password is masked, and only this field's Done key triggers onDone.
    OutlinedTextField(
        value = password,
        onValueChange = { password = it; onPasswordChanged(it) },
        label = { Text(stringResource(R.string.hint_password)) },
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
fun AuthenticationErrorText(message: String, modifier: Modifier = Modifier) {
    // A fixed red that does not follow the theme's error color.
    Text(text = message, color = Color(0xFFC62828), modifier = modifier)
}

@Composable
fun ContinueButtonView(onClick: () -> Unit, enabled: Boolean, content: @Composable RowScope.() -> Unit) {
    // content is a RowScope slot, so callers supply the label or a progress indicator.
    Button(onClick = onClick, enabled = enabled, modifier = Modifier.fillMaxWidth(), content = content)
}

@Composable
fun ClickableTextLink(text: String, fontSize: TextUnit = 16.sp, onClick: () -> Unit) {
    Text(
        text = text,
        fontSize = fontSize,
        textDecoration = TextDecoration.Underline,
        modifier = Modifier.clickable(onClick = onClick),
    )
}
