/*
 * Carries the app's version identifiers, two feature flags and platform details together.
 */
package unnamed

data class AppInfo(
    val versionCode: Int,
    val versionName: String,
    val isFacerAllAccessEnabled: Boolean,
    val isDetailPremiumUpsellEnabled: Boolean,
    val platformInfo: PlatformInfo
)
