package unnamed

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest

class SyncSheetObserver(private val viewModel: WatchfaceDetailViewModel) {

    suspend fun observeSyncSheetFlow() {
        // flatMapLatest drops the previous combine when a new event arrives. Any emission of user
        // state, devices or selected device re-resolves the sync CTA. Only the selected device is read.
        viewModel.wristSelfieEvents.flatMapLatest { watchface ->
            combine(
                viewModel.flowUserStateUseCase.repository.userState(),
                viewModel.flowConnectedDeviceListingUseCase.repository.connectedDevices(),
                viewModel.selectedDeviceLazy.value
            ) { _, _, selectedDevice ->
                viewModel.deviceSelection = selectedDevice
                viewModel.resolveSyncCta(watchface)
            }
        }.collect {
            viewModel.syncState = it
            viewModel.handleSyncState()
        }
    }
}
