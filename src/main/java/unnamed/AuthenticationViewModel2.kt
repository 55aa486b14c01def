/*
 * Runs a sign-in or sign-up off the main thread and publishes its progress as form state.
 * authenticate sets Loading, runs the server call, then writes Success to both the form state and
 * the sign-in result, or Error to the form state only. A Google request always ends in Error with
 * a localized message. resetState returns the form to Idle, but leaves the sign-in result as it
 * is.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.parse.ParseUser
import com.ralvevan.facerrel.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Signs in or registers with the app's server for the authentication screens, and tells the app
 * (see ParseUserManager) once someone is signed in.
 */
class AuthenticationViewModel(private val app: Application) : ViewModel() {

    private val state = MutableStateFlow<AuthenticationViewState>(AuthenticationViewState.Idle)

    /**
     * Callers must unwrap the Lazy before collecting; it holds a read-only view of state.
     */
    val uiState: Lazy<StateFlow<AuthenticationViewState>> = lazy { state.asStateFlow() }

    /**
     * Set only on success and never cleared here, so it stays set after resetState.
     */
    private val result = MutableStateFlow<AuthenticationViewState.Success?>(null)

    /** Null until someone is signed in. */
    val authenticationResult: StateFlow<AuthenticationViewState.Success?> = result.asStateFlow()

    val navigator = AuthenticationNavigator()

    fun authenticate(request: AuthenticationRequest) {
        state.value = AuthenticationViewState.Loading
        viewModelScope.launch {
            // runCatching turns any throw, the Google branch's included, into a failed Result. The
            // pair's second value marks a new account: a SignUpRequest gives (user, true), which
            // becomes Success(true, true).
            val outcome = withContext(Dispatchers.IO) {
                runCatching {
                    when (request) {
                        is AuthenticationRequest.SignInRequest ->
                            ParseUserManager.getInstance().logIn(request.username, request.password) to false
                        is AuthenticationRequest.SignUpRequest ->
                            ParseUserManager.getInstance().signUp(request.username, request.password, request.email) to true
                        is AuthenticationRequest.GoogleSignInRequest ->
                            throw IllegalStateException(app.getString(R.string.authentication_google_unavailable))
                    }
                }
            }
            // A failure whose message is null falls back to the generic authentication_failed
            // string.
            outcome.fold(
                onSuccess = { (user: ParseUser, created) ->
                    AccountManager.session.error = null
                    ParseUserManager.notifyLoggedIn(app, user.objectId)
                    val success = AuthenticationViewState.Success(true, created)
                    result.value = success
                    state.value = success
                },
                onFailure = { error ->
                    AccountManager.session.error = error
                    state.value = AuthenticationViewState.Error(error.message ?: app.getString(R.string.authentication_failed))
                },
            )
        }
    }

    /**
     * Unlike authenticate, this goes straight to Error without passing through Loading.
     */
    fun onGoogleSignInError(error: String) {
        state.value = AuthenticationViewState.Error(error)
    }

    fun resetState() {
        state.value = AuthenticationViewState.Idle
    }
}
