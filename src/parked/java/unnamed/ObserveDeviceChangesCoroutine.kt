/*
 * Collects connected-device updates; when the device id differs from the stored one and the user
 * is logged in, launches a reconnect. The stored device is replaced on every emission.
 */
package unnamed

suspend fun observeConnectedDeviceChanges(viewModel: WatchboxMyDesignsViewModel) {
    FlowCollection.collectEach(viewModel.flowConnectedDeviceListingUseCase.invoke()) { newDevice ->
        if (viewModel.connectedDevices.device.id != newDevice.device.id) {
            val state = viewModel.currentState
            if (state is AuthState.LoggedIn) {
                CoroutineBuilders.launch(viewModel.viewModelScope, null, null, ReconnectCoroutine(viewModel, null), 3)
            }
        }
        viewModel.connectedDevices = newDevice
    }
}
