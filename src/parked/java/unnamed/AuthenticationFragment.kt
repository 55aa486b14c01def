package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.internal.ApiExceptionMapper
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzact
import com.google.firebase.auth.FirebaseAuth
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity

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
        binding = FragmentAuthenticationBinding::class.java.getMethod(
            "inflate", LayoutInflater::class.java
        ).invoke(null, inflater) as FragmentAuthenticationBinding

        val activity = requireActivity()
        val viewModelStore = activity.viewModelStore
        val creationExtras = activity.defaultViewModelCreationExtras
        // The view model is looked up in the activity's store, not the fragment's, so it is keyed
        // to the activity.
        val scope = scopeFor(activity)
        viewModelHolder.viewModel = obtainViewModel(
            AuthenticationViewModel::class, viewModelStore, null, creationExtras, null, scope, null
        )

        // Google sign-in options requesting an ID token for the server client ID
        val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.k)
        val scopes = builder.a
        builder.d = true
        Preconditions.f("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
        val serverClientId = builder.e
        // The condition holds only when no ID was set before or the same ID was set, so a second,
        // different ID is rejected.
        Preconditions.a(
            "two different server client ids provided",
            serverClientId == null || serverClientId == "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
        )
        builder.e = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
        scopes.add(GoogleSignInOptions.m)
        scopes.add(GoogleSignInOptions.l)
        val googleSignInOptions = builder.build()
        viewModelHolder.googleSignInClient = GoogleSignInClient(
            activity, Auth.GOOGLE_SIGN_IN_API, googleSignInOptions, ApiExceptionMapper()
        )

        // Apple provider data with the required scopes and the current locale
        val firebaseAuth = FirebaseAuth.getInstance()
        Preconditions.f("apple.com")
        Preconditions.j(firebaseAuth)
        val providerData = Bundle()
        val customParameters = Bundle()
        val app = firebaseAuth.a
        // checkNotDeleted throws if the Firebase app was deleted, so the options are never read
        // from a dead app.
        app.checkNotDeleted()
        providerData.putString("com.google.firebase.auth.KEY_API_KEY", app.options.apiKey)
        providerData.putString("com.google.firebase.auth.KEY_PROVIDER_ID", "apple.com")
        providerData.putBundle("com.google.firebase.auth.KEY_PROVIDER_CUSTOM_PARAMS", customParameters)
        providerData.putString("com.google.firebase.auth.internal.CLIENT_VERSION", zzact.zza().zzb())
        providerData.putString("com.google.firebase.auth.KEY_TENANT_ID", firebaseAuth.a())
        // Repeated before reading the app name, for the same reason as the check above.
        app.checkNotDeleted()
        providerData.putString("com.google.firebase.auth.KEY_FIREBASE_APP_NAME", app.name)
        // No custom auth domain is used.
        providerData.putString("com.google.firebase.auth.KEY_CUSTOM_AUTH_DOMAIN", null)
        // The Apple provider is asked for the email and name scopes only.
        providerData.putStringArrayList(
            "com.google.firebase.auth.KEY_PROVIDER_SCOPES", ArrayList(listOf("email", "name"))
        )
        // The locale goes as a BCP 47 tag, for example "en-US".
        customParameters.putString("locale", activity.resources.configuration.locale.toLanguageTag())
        ProviderDefaults.DEFAULT

        // Obtain the [AuthenticationMode] from the fragment arguments, defaulting to login:
        val mode = arguments?.let { args ->
            AuthenticationMode.values()[args.getInt("authenticationModeExtra", 0)] ?: AuthenticationMode.LOGIN
        } ?: AuthenticationMode.LOGIN

        // Resolving the onboarding within the current activity context.
        val navContext = requireActivity() as? AuthenticationNavigationListener
        // Whether the current authentication is being performed during an onboarding journey.
        val isOnboarding = navContext?.isOnboarding() ?: false

        // Completing the flow, with or without its two values, finishes the host activity; the
        // last callback routes through the back dispatcher.
        ComposeHost.bind(binding.authenticationComposeView, this) {
            AuthenticationScreen(
                this@AuthenticationFragment,
                mode.toViewMode(),
                viewModelHolder.viewModel,
                isOnboarding,
                viewModelHolder.googleSignInClient,
                { requireActivity().finish() },
                { _, _ -> requireActivity().finish() },
                { requireActivity().onBackPressedDispatcher.onBackPressed() }
            )
        }

        return binding.root
    }

    /**
     * Registers a back-press callback on the onboarding activity, enabled while onboarding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? OnboardingRootActivity)?.also { onboardingActivity ->
            onboardingActivity.onBackPressedDispatcher.registerBackCallback(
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
