/*
 * Names the onboarding QR scan destination within the "onboarding" route group.
 */
package unnamed

object OnboardingQrScan : OnboardingRoute() {
    override val routeGroup = "onboarding"
    override val routeName = "onboarding_qr_scan"
}
