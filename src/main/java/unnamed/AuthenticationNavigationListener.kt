package unnamed

/**
 * The screen that hosts the authentication form (AuthenticationFragment): told when the user is
 * signed in or leaves, and asked whether it is part of onboarding.
 */
interface AuthenticationNavigationListener {
    fun onAuthenticated() {}

    fun onAuthenticated(signedIn: Boolean, accountCreated: Boolean) {}

    fun isLoginRequired(): Boolean = true

    fun onLoginFinished(showSuggestions: Boolean, skipPremiumUpsell: Boolean) {}

    fun isOnboarding(): Boolean = false

    /** The form's back arrow. */
    fun navigateBack() = onAuthenticationDismissed()

    fun onAuthenticationDismissed() {}

    fun onPrivacyPolicyClicked() {}

    fun onForgotPasswordClicked() {}

    fun onTermsClicked() {}

    fun onCommunityGuidelinesClicked() {}

    fun isBackEnabled(): Boolean = true
}
