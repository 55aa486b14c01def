/*
 * Passes the signed-in account's ID token to the callback; a null token throws.
 */
package unnamed

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

private class GoogleSignInResultHandler(
    private val onSignedIn: (String) -> Unit,
    private val account: GoogleSignInAccount,
) {
    fun handle() {
        onSignedIn(account.idToken!!)
    }
}
