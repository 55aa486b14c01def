/*
 * Maps a watchface subject to NEXT or VALID. NEXT needs a non-null watchface that passes a
 * platform and capability check, lists the connected device's platform target among its supported
 * platforms, and is not region-blocked. Every other case, including a null watchface, gives VALID.
 * The subject must be a WatchfaceValidationSubject, or the cast throws.
 */
package unnamed

import android.content.Context

class WatchfaceCompatibilityRule(val context: Context) : ValidationRule() {

    override fun validate(subject: ValidationSubject): ValidationResult {
        val watchfaceSubject = subject as WatchfaceValidationSubject
        val watchface = watchfaceSubject.watchface
        val isCompatible = if (watchface != null) {
            val wffPlatform = DevicePlatform.WEAR_WFF.convertToApiCompatibleString()
            // With hardware capabilities, hasRequiredCapabilities is skipped only when the device
            // is restricted and the watchface supports the WFF platform; for example, an
            // unrestricted device always falls to the capability check.
            if (watchface.hardwareCapabilities().isNotEmpty()) {
                if (!DeviceRestrictions.isRestricted(
                        Analytics.instance.get().deviceStore().connectedDeviceRepository.current().deviceInfo
                    ) ||
                    !watchface.supportedPlatforms().contains(wffPlatform)
                ) {
                    hasRequiredCapabilities(watchface, context)
                } else {
                    true
                }
            } else {
                // Without capabilities, a restricted device needs WFF support, and an unrestricted
                // one passes outright.
                if (DeviceRestrictions.isRestricted(
                        Analytics.instance.get().deviceStore().connectedDeviceRepository.current().deviceInfo
                    )
                ) {
                    watchface.supportedPlatforms().contains(wffPlatform)
                } else {
                    true
                }
            }
        } else {
            false
        }

        var isNext = false
        if (isCompatible) {
            val currentWatchface = watchfaceSubject.watchface
            val supportsConnectedDevice = if (currentWatchface == null) {
                false
            } else {
                val platformTarget = AppDependencies.instance.value.deviceStore.value
                    .connectedDeviceRepository.current().deviceInfo.platformTarget
                currentWatchface.supportedPlatforms().contains(platformTarget.convertToApiCompatibleString())
            }
            if (supportsConnectedDevice) {
                // Region-restricted watchfaces are only allowed when the override toggle is on
                val isRegionBlocked = if (watchfaceSubject.watchface != null) {
                    val overrideEnabled = FeatureFlagGate.isEnabled(FeatureToggle.RestrictedRegionAccess)
                    // Blocked only when the status equals RESTRICTED_REGION and the toggle is off;
                    // a watchface in a restricted region with the toggle on still reaches NEXT.
                    watchfaceSubject.watchface.availabilityStatus() == AvailabilityStatus.RESTRICTED_REGION.value &&
                        !overrideEnabled
                } else {
                    false
                }
                if (!isRegionBlocked) {
                    isNext = true
                }
            }
        }

        // VALID covers every path that did not set isNext, including an incompatible watchface.
        return if (isNext) ValidationResult.NEXT else ValidationResult.VALID
    }
}
