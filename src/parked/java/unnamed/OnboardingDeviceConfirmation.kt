/*
 * Singleton analytics event with fixed onboarding category and event name.
 */
package unnamed

object OnboardingDeviceConfirmation : AnalyticsEvent() {
    override val category: String
        get() = "onboarding"
    override val event: String
        get() = "onboarding_device_confirmation"
}
