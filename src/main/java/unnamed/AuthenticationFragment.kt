package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthProvider
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AuthenticationFragment : Fragment(), AuthenticationCallbacks {

    lateinit var binding: FragmentAuthenticationBinding
    val viewModelHolder = SignInHolder()

    // External pages reachable from the authentication screen:
    override fun openPrivacyPolicy() {
        val viewSecurityPoliciesIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.watchfaces.example/privacy"))
        // activityContext throws IllegalStateException when the fragment is detached, as do the
        // other external-page openers.
        activityContext.startActivity(viewSecurityPoliciesIntent)
    }

    override fun openPasswordReset() {
        val viewPasswordResetIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.watchfaces.example/reset-password"))
        activityContext.startActivity(viewPasswordResetIntent)
    }

    override fun openTerms() {
        val viewTermsIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.watchfaces.example/terms"))
        activityContext.startActivity(viewTermsIntent)
    }

    override fun openCommunityGuidelines() {
        val communityGuidelinesIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://help.watchfaces.example/hc/en-us/articles/16559872033819-Community-Guidelines")
        )
        activityContext.startActivity(communityGuidelinesIntent)
    }

    /**
     * Inflates the binding, sets up the view model and the Google sign-in client, prepares the
     * Apple provider data and hosts the authentication UI in the bound compose view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The cast fails at runtime if the static inflate(LayoutInflater) found by reflection
        // returns a different type.
        binding = FragmentAuthenticationBinding.inflate(inflater)

        val activity = requireActivity()
        // The view model is looked up in the activity's store, not the fragment's, so it is keyed
        // to the activity.
        viewModelHolder.viewModel = activity.getViewModel<AuthenticationViewModel>()

        // Google sign-in options requesting an ID token for the server client ID
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .requestProfile()
            .build()
        viewModelHolder.signInClient = GoogleSignIn.getClient(activity, googleSignInOptions)

        // Apple provider with the email and name scopes and the current locale (a BCP 47 tag, for
        // example "en-US")
        OAuthProvider.newBuilder("apple.com", FirebaseAuth.getInstance())
            .setScopes(listOf("email", "name"))
            .addCustomParameter("locale", activity.resources.configuration.locale.toLanguageTag())
            .build()

        // Obtain the [AuthenticationMode] from the fragment arguments, defaulting to login:
        val mode = arguments?.let { args ->
            AuthenticationMode.values()[args.getInt("authenticationModeExtra", 0)]
        } ?: AuthenticationMode.LOGIN

        // Resolving the onboarding within the current activity context.
        val navContext = requireActivity() as? AuthenticationNavigationListener
        // Whether the current authentication is being performed during an onboarding journey.
        val isOnboarding = navContext?.isOnboarding() ?: false

        // A request goes to the view model. Completing the flow goes to the host, which routes
        // onwards; a host that is not an authentication host is finished. The back arrow asks the
        // host to navigate back.
        binding.authenticationComposeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.authenticationComposeView.setContent {
            AuthenticationScreen(
                this@AuthenticationFragment,
                mode.toViewMode(),
                viewModelHolder.viewModel,
                isOnboarding,
                viewModelHolder.signInClient!!,
                { request -> viewModelHolder.viewModel.authenticate(request) },
                { signedIn, accountCreated ->
                    navContext?.onAuthenticated(signedIn, accountCreated) ?: requireActivity().finish()
                },
                { navContext?.navigateBack() ?: requireActivity().onBackPressedDispatcher.onBackPressed() }
            )
        }

        return binding.root
    }

    /**
     * Registers a back-press callback on the onboarding activity, enabled while onboarding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? OnboardingRootActivity)?.also { onboardingActivity ->
            onboardingActivity.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner, onboardingActivity.isOnboarding()
            ) {
                // The callback is tied to viewLifecycleOwner, so it is removed when this view is
                // destroyed.
                onboardingActivity.finish()
            }
        }
    }

    /**
     * requireActivity throws when the fragment is not attached, so read this only between attach
     * and detach.
     */
    val activityContext: Context
        get() = requireActivity()
}
