/*
 * Adapts a GoogleSignInClient to the activity result API. createIntent picks a sign-in intent from
 * the client's mode and attaches the launcher input. parseResult turns the returned intent into a
 * task holding either the account or an exception built from the status. A result code other than
 * RESULT_OK yields null instead of a task.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.auth.api.signin.internal.zbm
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Contract for Google sign in launcher.
 */
class GoogleSignInContract(
    val googleSignInClient: GoogleSignInClient
) : ActivityResultContract<Int, Task<GoogleSignInAccount>?>() {
    override fun createIntent(context: Context, input: Int): Intent {
        val client = googleSignInClient
        val applicationContext = client.applicationContext
        val mode = client.b()
        // A mode of 0 throws NullPointerException before any intent is built.
        if (mode == 0) {
            throw NullPointerException()
        }

        // The branch key is mode minus one: mode 3 gets the APPAUTH_SIGN_IN action, mode 4 the
        // plain intent, and every other nonzero mode the NO_IMPL action.
        val intent = when (mode - 1) {
            2 -> {
                val apiOptions = client.apiOptions
                zbm.a.a("getFallbackSignInIntent()")
                zbm.a(
                    applicationContext,
                    apiOptions
                ).apply {
                    action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
                }
            }
            3 -> zbm.a(
                applicationContext,
                client.apiOptions
            )
            else -> {
                val apiOptions = client.apiOptions
                zbm.a.a("getNoImplementationSignInIntent()")
                zbm.a(
                    applicationContext,
                    apiOptions
                ).apply {
                    action = "com.google.android.gms.auth.NO_IMPL"
                }
            }
        }

        // Pass the launcher input along with the intent
        return intent.putExtra("input", input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Task<GoogleSignInAccount>? {
        if (resultCode == Activity.RESULT_OK) {
            // A missing intent gives a result with no account. A present account overrides any
            // status extra with Status.e; otherwise the extra status is used, falling back to
            // Status.g.
            val result = if (intent == null) {
                GoogleSignInResult(null, Status.g)
            } else {
                val status = intent.getParcelableExtra<Status>("googleSignInStatus")
                val signedInAccount = intent.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                if (signedInAccount == null) {
                    GoogleSignInResult(null, status ?: Status.g)
                } else {
                    GoogleSignInResult(signedInAccount, Status.e)
                }
            }
            val apiStatus = result.a

            // Success needs both apiStatus.L1() to return true and an account; anything else
            // becomes a failed task.
            if (apiStatus.L1()) {
                val account = result.b
                if (account != null) {
                    return Tasks.forResult(account)
                }
            }

            return Tasks.forException(
                ApiExceptionUtil.a(apiStatus)
            )
        }
        return null
    }
}
