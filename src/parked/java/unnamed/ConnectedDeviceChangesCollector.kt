/*
 * Watches connected-device emissions, reloads favorites when the device platform changes after a
 * first load, then stores the new device as current.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class ConnectedDeviceChangesCollector(
    private val viewModel: WatchboxFavoritesViewModel,
) {
    suspend fun collect() {
        viewModel.deps.deviceRepository.connectedDevices().collectLatest { newDevice ->
            val oldPlatform = viewModel.connectedDevice.device.platform
            val newPlatform = newDevice.device.platform

            // Reload favorites only when the platform changed after they were loaded once
            if (oldPlatform != newPlatform && viewModel.favoritesLoaded == true) {
                // Launched in the view model scope so that collectLatest cancelling this block on
                // the next emission does not cancel the reload.
                viewModel.scope.launch {
                    viewModel.loadWatchboxFavorites(showLoading = true)
                }
            }

            // Stored after the comparison so the check above still sees the previous device.
            viewModel.connectedDevice = newDevice
        }
    }
}
