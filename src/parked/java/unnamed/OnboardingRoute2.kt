/*
 * Singleton route object supplying the onboarding route and installation-prompt strings.
 */
package unnamed

object OnboardingInstallationPromptRoute : OnboardingRoute() {
    override val route: String
        get() = "onboarding"
    override val showInstallationPrompt: String
        get() = "onboarding_installation_prompt"
}
