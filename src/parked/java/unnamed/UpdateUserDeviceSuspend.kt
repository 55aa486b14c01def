package unnamed

class UpdateUserDeviceSuspend(private val viewModel: MainViewModel) {
    /**
     * Delegates to selectedDeviceUpdater, and nothing is returned.
     */
    suspend fun run() {
        viewModel.selectedDeviceUpdater.update()
    }
}
