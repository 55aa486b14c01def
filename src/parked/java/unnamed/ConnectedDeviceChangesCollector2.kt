/*
 * Observes the view model's connected device flow and passes each emitted state to a single
 * handler created once per call.
 */
package unnamed

/**
 * Implementation collector for connected device state changes.
 */
class ConnectedDeviceChangesCollector2(
    private val viewModel: WatchboxRecentsViewModel
) {
    suspend fun observeConnectedDeviceChanges() {
        val handler = ConnectedDeviceChangesHandler(viewModel)
        FlowExtensions.collectLatest(viewModel.watchboxRepository.connectedDevices.observe()) { state ->
            handler(state)
        }
    }
}
