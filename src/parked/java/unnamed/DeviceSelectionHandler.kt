/*
 * Handles a device picked during onboarding. It stores the device on the fragment's view model and
 * tracks a manual connection event. For Wear WFF devices it also records two analytics properties.
 * It then launches post-selection work in the view model scope and, depending on the action,
 * finishes onboarding or advances it.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity

import kotlin.Unit

class DeviceSelectionHandler(
    @JvmField val fragment: DeviceSelectionFragment,
    @JvmField val action: DeviceSelectionAction
) : (ConnectedDevice) -> Unit {

    override fun invoke(device: ConnectedDevice) {
        val viewModel = this.fragment.viewModel
        viewModel.currentDevice = device
        viewModel.trackEventUseCase.track(TrackedDeviceEvent(device, ConnectionKind.MANUAL))

        if (device.details.platform === ChartQuery.WEAR_WFF) {
            // Uses the stored current device, falling back to the catalog's unknown device when it
            // is null.
            val target = viewModel.currentDevice ?: DeviceCatalog.unknownDevice
            val repository = viewModel.analyticsRepository
            repository.trackUserProperty(WearWffDeviceEvent(target))
            repository.trackUserProperty(WearWffUserProperty(target))
        }

        viewModel.scope.launch(block = PostSelectionBlock(viewModel, null))

        if (this.action === DeviceSelectionAction.CHANGE_SELECTION) {
            val activity = this.fragment.activity as OnboardingRootActivity
            activity.finishOnboarding()
        } else {
            val fromFocusAction = this.fragment.activity as OnboardingRootActivity
            fromFocusAction.advanceOnboardingState()
        }
    }
}
