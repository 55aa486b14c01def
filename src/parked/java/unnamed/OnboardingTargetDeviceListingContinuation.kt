/*
 * Refreshes the target device repository's source and stays suspended for as long as that refresh
 * call does.
 */
package unnamed

suspend fun OnboardingViewModel.fetchDevices() {
        targetDeviceRepository.source.refresh()
    }
