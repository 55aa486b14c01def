/*
 * Holds a late-set authentication view model and an optional sign-in client.
 */
package unnamed

import com.google.android.gms.auth.api.signin.GoogleSignInClient

class SignInHolder {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AuthenticationViewModel
    var signInClient : GoogleSignInClient? = null

}
