package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.ralvevan.facerrel.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AccountManager
import unnamed.ActivityAuthenticationBinding
import unnamed.AuthenticationFragment
import unnamed.AuthenticationMode
import unnamed.AuthenticationNavigationListener
import unnamed.AuthenticationScreen
import unnamed.AuthenticationViewModel
import unnamed.EdgeToEdgeHelper

/**
 * Host for the authentication fragment.
 *
 * Intent extras:
 * - [EXTRA_AUTHENTICATION_MODE]: Ordinal of the requested authentication mode.
 * - [EXTRA_RETURN_AUTHENTICATION_RESULT]: When `true`, the activity waits for the authentication
 *   result instead of routing onward after sign-in.
 */
class AuthenticationActivity : AppCompatActivity(), AuthenticationNavigationListener {
    companion object Launcher {
        /** Intent extra used to request an authentication mode. */
        const val EXTRA_AUTHENTICATION_MODE = "authenticationModeExtra"

        /** Intent extra asking the activity to return the authentication result. */
        const val EXTRA_RETURN_AUTHENTICATION_RESULT = "returnAuthenticationResult"

        /**
         * Builds an [Intent] to launch [AuthenticationActivity] with the requested mode.
         */
        fun createIntent(context: Context, authenticationMode: AuthenticationMode): Intent = Intent(
            context,
            AuthenticationActivity::class.java
        ).apply {
            // The mode is sent as its ordinal and read back by indexing
            // AuthenticationMode.entries, so it depends on the enum's entry order.
            putExtra(EXTRA_AUTHENTICATION_MODE, authenticationMode.ordinal)
        }
    }

    /** Whether the activity should return the authentication result. */
    private val returnAuthenticationResult: Boolean
        get() = intent.getBooleanExtra(EXTRA_RETURN_AUTHENTICATION_RESULT, false)

    /** Current requested authentication mode, decoded from the launching intent. */
    lateinit var authenticationMode: AuthenticationMode

    /** Main view binding for the activity layout. */
    lateinit var binding: ActivityAuthenticationBinding

    /** Primary view model scoped to this activity. */
    private val viewModel by viewModel<AuthenticationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the binding and assign it for view access.
        binding = ActivityAuthenticationBinding.inflate(layoutInflater)
        setContentView(this.binding.root)

        EdgeToEdgeHelper.apply(this)

        // Resolve the requested authentication mode (defaulting to the first mode).
        authenticationMode = AuthenticationMode.entries
            .toTypedArray()[intent.getIntExtra(EXTRA_AUTHENTICATION_MODE, 0)]

        // In result mode, back does nothing. The activity closes only once the view model reports
        // a non-null result, always with RESULT_OK and no data. The wait is tied to the lifecycle
        // and starts again on each onCreate.
        if (returnAuthenticationResult) {
            // Disable the back button
            onBackPressedDispatcher.addCallback(this, true) {}
            // Wait for the authentication result
            lifecycleScope.launch {
                viewModel.authenticationResult.first { it != null }
                setResult(RESULT_OK)
                finish()
            }
        }

        // Show the authentication fragment if this is first creation.
        if (savedInstanceState == null) {
            // After recreation the fragment manager restores the existing fragment, so adding it
            // again would stack a duplicate. The fragment receives the mode as an ordinal under
            // the same key.
            val mode = authenticationMode
            val fragment = AuthenticationFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_AUTHENTICATION_MODE, mode.ordinal)
                }
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container_view, fragment, null)
                .commit()
        }
    }

    override fun onAuthenticated(signedIn: Boolean, accountCreated: Boolean) {
        // When returning results, the coroutine started in onCreate handles them.
        if (returnAuthenticationResult) return

        // Any session error is shown as a toast before routing, whatever signedIn says.
        AccountManager.session.error?.let { error ->
            Toast.makeText(
                applicationContext,
                getString(R.string.authentication_error, error.message),
                Toast.LENGTH_LONG
            ).show()
        }

        // Otherwise, route based on the authentication mode.
        when (authenticationMode) {
            // This branch opens the premium welcome screen even when signedIn is false.
            AuthenticationMode.REGISTER_FOR_PREMIUM -> {
                // If the user was authenticating for premium,
                // bring them to the [PremiumWelcomeActivity] on completion.
                Intent(this, PremiumWelcomeActivity::class.java).also {
                    startActivity(it)
                    finish()
                }
            }
            else -> {
                if (signedIn) {
                    // Bring the user to watchface suggestions on sign in.
                    val intent = Intent(this, WatchfaceSuggestionsActivity::class.java)
                    startActivity(intent)
                }
                // Dismiss on sign in or on failed authentication.
                finish()
            }
        }
    }

    override fun onPrivacyPolicyClicked() {
        startActivity(Intent(Intent.ACTION_VIEW, "https://www.company.example/privacy".toUri()))
    }

    override fun onForgotPasswordClicked() {
        startActivity(Intent(
            Intent.ACTION_VIEW,
            "https://www.company.example/reset-password".toUri()
        ))
    }

    override fun onTermsClicked() {
        startActivity(Intent(Intent.ACTION_VIEW, "https://www.company.example/terms".toUri()))
    }

    override fun onCommunityGuidelinesClicked() {
        startActivity(Intent(
            Intent.ACTION_VIEW,
            "https://help.company.example/hc/en-us/articles/16559872033819-Community-Guidelines".toUri()
        ))
    }

    /**
     * An empty back stack does not count as verification, so the activity closes in that case.
     */
    override fun onAuthenticationDismissed() {
        // While returning a result, stay open when the verification screen is on top.
        if (returnAuthenticationResult
            && viewModel.navigator.backStack().lastOrNull() is AuthenticationScreen.Verification) {
            return
        }
        finish()
    }

    override fun isBackEnabled() = true
}
