/*
 * Decides whether a sync view model's watch face may pass, returning NEXT when it clears hardware,
 * target and region checks and VALID otherwise, including when it has no watch face. Connected and
 * target device types come from two different global components.
 */
package unnamed

import android.content.Context

class WatchFaceCompatibilityFilter(context: Context) : WatchFaceFilter() {
    val context: Context = context

    override fun evaluate(input: FilterInput): FilterResult {
        val watchFaceViewModel: SyncViewModel = input as SyncViewModel

        val watchFace: Watchface? = watchFaceViewModel.watchface

        val isCompatible = watchFace != null && watchFace.isValid(context)

        return if (isCompatible) {
            FilterResult.NEXT
        } else {
            FilterResult.VALID
        }

    }

    private fun Watchface.isValid(context: Context): Boolean = isHardwareCompatible(context) &&
            isTargetCompatible() &&
            isRegionCompatible()

    private fun Watchface.isHardwareCompatible(context: Context): Boolean {
        val wearWff = ChartQuery.WEAR_WFF.convertToApiCompatibleString()
        // With required capabilities, the hardware check runs only when the device type is
        // unsupported or WEAR_WFF is not listed; otherwise it passes. Without them, a supported
        // device needs WEAR_WFF listed, e.g. supported device and targets lacking WEAR_WFF gives
        // false.
        return if (requiredCapabilities().isNotEmpty()) {
            if (!TargetUtils.isSupported(connectedDeviceType()) || !supportedTargets().contains(wearWff)) {
                HardwareChecks.hasRequired(this, context)
            } else {
                true
            }
        } else {
            if (TargetUtils.isSupported(connectedDeviceType())) {
                supportedTargets().contains(wearWff)
            } else {
                true
            }
        }
    }

    private fun connectedDeviceType() =
        AppComponents.getInstance().settings().device.connectedDevice().type

    private fun Watchface.isTargetCompatible(): Boolean =
        supportedTargets().contains(targetDeviceType())

    /**
     * Reads the current device's platform target as an API string through the locator's
     * connected-device listing use case.
     */
    private fun targetDeviceType() = (LocatorComponent.instance.value.connectedDevice.value as
            GetConnectedDeviceListingUseCase)
        .connectedDeviceRepository.currentDevice().info.platformTarget.convertToApiCompatibleString()

    private fun Watchface.isRegionCompatible(): Boolean {
        val regionFlag: FeatureFlag.Config? = null
        val isRegionAllowed = regionFlag?.let { FeatureFlags.isEnabled(it.key) } ?: false
        // Fails only for a restricted-region watch face when the region is not allowed.
        return !(restriction() == RestrictionType.RESTRICTED_REGION.value && !isRegionAllowed)
    }
}
