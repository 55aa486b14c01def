/*
 * Watches connected-device updates, dropping stale ones, and launches a handler when a logged-in
 * user's device id changes.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WatchboxFavoritesObserver(
    private val viewModel: WatchboxViewModel
) {

    suspend fun observeConnectedDeviceChanges() {
        viewModel.connectedDeviceListingUseCase.connectedDevices().collectLatest {
            if (viewModel.deviceState.info.id != it.info.id &&
                viewModel.loggedIn == true
            ) {
                viewModel.viewModelScope.launch(block = ConnectedDeviceHandler(viewModel, null))
            }

            // Stored after the check, so the next update is compared with this one.
            viewModel.deviceState = it
        }
    }
}
