/*
 * Models onboarding as either its start or a state carrying whether login is included or forced.
 */
package unnamed

sealed class OnboardingState {
    object OnboardingStart : OnboardingState()
    class LoginConfigured(val loginConfiguration: OnboardingLoginConfiguration) : OnboardingState()

    data class OnboardingLoginConfiguration(
        val onboardingShouldIncludeLogin: Boolean,
        val onboardingShouldForceLogin: Boolean,
    )
}
