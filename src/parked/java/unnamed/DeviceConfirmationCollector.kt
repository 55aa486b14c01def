/*
 * Picks the device to confirm during onboarding and navigates to device confirmation: a detected
 * device when no initial device was given, otherwise the initial device; with neither, onFallback
 * runs.
 */
package unnamed

internal class DeviceConfirmationCollector(
    private val detectedState: MutableState<OnboardingViewState>,
    private val initialDevice: ConnectedDevice?,
    private val viewModel: OnboardingViewModel,
    private val onFallback: () -> Unit,
    private val deviceState: MutableState<ConnectedDevice?>
) {

    fun collect() {
        if (detectedState.value.detectedDeviceState is DetectedDeviceState.Detected && initialDevice == null) {
            val detected = detectedState.value.detectedDeviceState as DetectedDeviceState.Detected
            deviceState.value = detected.device
            viewModel.navigate(OnboardingDeviceConfirmation)
        } else if (initialDevice != null) {
            deviceState.value = initialDevice
            viewModel.navigate(OnboardingDeviceConfirmation)
        } else {
            onFallback()
        }
    }
}
