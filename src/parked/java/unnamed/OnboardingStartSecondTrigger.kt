/*
 * Singleton trigger fixing the onboarding screen name and its second-start event name.
 */
package unnamed

object OnboardingStartSecondTrigger : BaseTrigger() {
    override val screenName: String = "onboarding"
    override val eventName: String = "onboarding_start_second"
}
