/*
 * Drives the watchface sync screen by emitting loading, content or error states into eventsFlow.
 * The constructor reads the current device into currentDevice and runs IndexedAction.
 * loadSyncHistory fetches the device's history, turns it into products and a grid, and emits
 * Content, using syncState for both the grid and the premium flag. startWatchfaceSyncJob launches
 * WatchfaceSyncJob.
 */
package unnamed

class WatchfaceSyncViewModel(
    val flowUserStateUseCase: FlowUserStateUseCase,
    val flowConnectedDeviceListingUseCase: FlowConnectedDeviceListingUseCase,
    val getAppInfoUseCase: GetAppInfoUseCase,
    val getSyncHistoryUseCase: WatchfacePlatformFetcher,
    val convertWatchfacesToProductsUseCase: ConvertWatchfacesToProductsUseCase,
    val convertWatchboxItemsUseCase: ProductGridBuilder,
    val getConnectedDeviceListingUseCase: GetConnectedDeviceListingUseCase,
    val flowSyncEventsUseCase: FlowSyncEventsUseCase
) : BaseViewModel()  {

    val eventsFlow = mutableEventFlow<WatchfaceSyncUiState>(0)
    var currentDevice: ConnectedDevice
    var pendingDeviceName: String? = null
    /**
     * syncState starts as Initial, so loadSyncHistory emits empty content until something sets
     * LoggedIn.
     */
    var syncState: AuthState = AuthState.Initial

    init {
        currentDevice = getConnectedDeviceListingUseCase.connectedDeviceRepository.getCurrentDevice()
        ActionRunner.run(IndexedAction(this, 1))
    }

    // Shows the sync history of the connected device, or an empty grid when not logged in.
    suspend fun loadSyncHistory(showLoading: Boolean) {
        // Any syncState other than LoggedIn skips both the fetch and the Loading state.
        if (syncState !is AuthState.LoggedIn) {
            emitEmptyContent()
            return
        }
        if (showLoading) {
            eventsFlow.emit(WatchfaceSyncUiState.Loading)
        }
        // The platform query comes from a fresh read of the current device, while Content carries
        // the currentDevice field.
        val selection = WatchfacePlatformFetcher.PlatformSelector.PlatformSelection(
            getConnectedDeviceListingUseCase.connectedDeviceRepository.getCurrentDevice().deviceInfo.chartQuery
        )
        when (val result = getSyncHistoryUseCase.getWatchfacesForPlatform(selection, true)) {
            is FetchResult.ResultSuccess -> {
                val products = convertWatchfacesToProductsUseCase.convert(result.data)
                val grid = convertWatchboxItemsUseCase.buildGrid(products, syncState)
                eventsFlow.emit(
                    WatchfaceSyncUiState.Content(
                        grid,
                        currentDevice,
                        getAppInfoUseCase.getAppInfo().isDetailPremiumUpsellEnabled,
                        syncState.isPremium()
                    )
                )
            }
            is FetchResult.ResultError -> {
                // NO_HISTORY is not shown as an error: it yields the same empty-grid Content as
                // emitEmptyContent, while any other error is emitted as Error.
                if (result.error == WatchfacePlatformFetcher.NoHistoryError.NO_HISTORY) {
                    val grid = convertWatchboxItemsUseCase.buildGrid(emptyList(), syncState)
                    eventsFlow.emit(
                        WatchfaceSyncUiState.Content(
                            grid,
                            currentDevice,
                            getAppInfoUseCase.getAppInfo().isDetailPremiumUpsellEnabled,
                            syncState.isPremium()
                        )
                    )
                } else {
                    eventsFlow.emit(WatchfaceSyncUiState.Error(result.error))
                }
            }
        }
    }

    override fun onCleared() {}

    /**
     * Builds a grid from an empty product list with the current syncState and emits it as Content,
     * along with the currentDevice field and the premium flags.
     */
    suspend fun emitEmptyContent() {
        val grid = convertWatchboxItemsUseCase.buildGrid(emptyList(), syncState)
        eventsFlow.emit(
            WatchfaceSyncUiState.Content(
                grid,
                currentDevice,
                getAppInfoUseCase.getAppInfo().isDetailPremiumUpsellEnabled,
                syncState.isPremium()
            )
        )
    }

    companion object {
        @JvmStatic
        fun startWatchfaceSyncJob(viewModel: WatchfaceSyncViewModel) {
            // The job is built from the view model and a null second argument, and runs in that
            // model's own coroutineScope rather than a caller's.
            viewModel.coroutineScope.launchCoroutine(block = WatchfaceSyncJob(viewModel, null))
        }
    }
}
