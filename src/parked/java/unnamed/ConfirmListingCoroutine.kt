/*
 * Saves the view model's current device, which must be non-null, through its listing use case.
 */
package unnamed

class ConfirmListingCoroutine(
    val viewModel: OnboardingViewModel
) : suspend (LaunchScope) -> Unit {

    override suspend fun invoke(scope: LaunchScope) {
        viewModel.saveConnectedDeviceListingUseCase(viewModel.currentDevice!!)
    }
}
