package unnamed

class UpdateUserDeviceSuspend(private val viewModel: MainViewModel) {
    /**
     * Delegates to updateUserSelectedDeviceUseCase; its result is not used.
     */
    suspend fun run() {
        viewModel.updateUserSelectedDeviceUseCase.syncProfile()
    }
}
