package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class DrawerViewModel(
    val flowCurrentUserUseCase: FlowCurrentUserUseCase,
    val flowUserStateUseCase: FlowUserStateUseCase,
    val flowConnectedDeviceListingUseCase: FlowConnectedDeviceListingUseCase,
    val flowWatchConnectionUseCase: FlowWatchConnectionUseCase,
    val getAppInfoUseCase: AppInfoSnapshotProvider,
    val featureFlagEnabledUseCase: FeatureFlagChecker,
    val fetchCurrentUserUseCase: UserAccessChecker,
    val flowSyncEventsUseCase: WatchfaceStore,
    val fetchWatchfaceByIdUseCase: FetchWatchfaceByIdUseCase,
    val getLatestSyncEventUseCase: GetLatestSyncEventUseCase,
    val tokenProvider: Provider2,
    val observeTokenWalletUseCase: ObserveTokenWalletUseCase,
    val refreshTokenWalletUseCase: RefreshTokenWalletUseCase,
    val logger: Logger4,
) : BaseController() {

    val refreshRequests = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val stateSnapshot = lazy {
        val userStateFlow = flowUserState.repository.userStates()
        val currentUser = flowCurrentUser.observe()
        val connectedDevices = flowConnectedDeviceListing.repository.connectedDevices()
        val watchConnectionStateFlow = flowWatchConnection.repository.watchConnectionStates()
        val tokenWallet = observeTokenWallet.observe(tokenProvider)
        val tokenWalletActionFlow = ActionFlow(TokenWalletFlow(tokenWallet, 0), TokenWalletAction(2, null))
        // Collect the user state and the combined drawer inputs in the view model scope
        viewModelScope.launch(block = UserStateCollector(userStateFlow, this, null))
        viewModelScope.launch(
            block = DrawerStateCollector(
                userStateFlow, currentUser, connectedDevices, watchConnectionStateFlow,
                tokenWalletActionFlow, this, null
            )
        )
        refreshRequests
    }
    val syncEvents = MutableSharedFlow<SyncEvent>(replay = 1, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    var syncCounter = 0

    data class InternalStateUpdate(
        val userState: UserState,
        val currentUser: ErrorMessage?,
        val connectedDeviceListing: ConnectedDevice,
        val watchConnectionState: WatchConnectionState,
        val tokenBalance: Long?,
    )


    val tokenBalanceState = lazy {
        viewModelScope.launch { loadWatchfacesFromWebService() }
        viewModelScope.launch { loadWatchfacesFromLocalWearSdk() }
        syncEvents
    }

    override fun onUpdate() {}


    val helpUrls: Map<String, String> =
        mapOf(
            "help_center" to "https://help.example/hc/en-us",
            "facebook" to "https://www.facebook.com/groups/examplecommunity/",
            "instagram" to "https://www.instagram.com/example_app/",
            "youtube" to "https://www.youtube.com/c/Example_app",
            "reddit" to "https://www.reddit.com/r/ExampleApp/",
        )

    /**
     * The counter is bumped before the fetch, so a fetch started by an earlier call that finishes
     * later sees a newer counter and its result is dropped.
     */
    internal suspend fun launchSync(watchfaceKey: SyncedWatchfaceKey?, forceSync: Boolean) {
        // 1. Increment the sync counter, emitting a refresh event when forced
        val myCounter = incrementSyncCounter(forceSync)

        // 2. Fetch watchface and emit if still current
        emitSyncEvent(watchfaceKey, myCounter)
    }

    suspend fun emitSyncEvent(
        watchfaceKey: SyncedWatchfaceKey?,
        myCounter: Int
    ) {
        // A missing key emits Cleared, the same as a failed fetch, and still only if this call is
        // the latest.
        if (watchfaceKey == null) {
            emitIfCurrent(myCounter, SyncEvent.Cleared)
            return
        }
        when (val result = fetchWatchfaceByIdUseCase.fetchWatchface(watchfaceKey.watchfaceId)) {
            is FetchResult.Success ->
                emitIfCurrent(myCounter, SyncEvent.Synced(result.value as Watchface))
            is FetchResult.Failure ->
                emitIfCurrent(myCounter, SyncEvent.Cleared)
        }
    }

    /**
     * Emits only when no later sync has started. For example, call A gets 1 and call B gets 2, so
     * A's fetch finishing after B is discarded.
     */
    suspend fun emitIfCurrent(myCounter: Int, event: SyncEvent) {
        if (myCounter == syncCounter) {
            syncEvents.emit(event)
        }
    }

    /**
     * Returns the new counter value. Refresh is emitted only after the new value is stored, and
     * only when the sync is forced.
     */
    suspend fun incrementSyncCounter(forceSync: Boolean): Int = syncCounter.run {
        syncCounter + 1
    }.apply {
        syncCounter = this
        if (forceSync) {
            syncEvents.emit(SyncEvent.Refresh)
        }
    }


    internal suspend fun refreshDrawerTokenBalance() {
        // With the flag off, no refresh is attempted and nothing is logged.
        if (!featureFlagEnabledUseCase.isFeatureEnabled(FeatureFlag.AiCreationEnabled)) {
            return
        }

        when (refreshTokenWalletUseCase.execute(RefreshTokenWalletUseCase.Params(tokenProvider))) {
            is FetchResult.Success -> Unit
            is FetchResult.Failure -> {
                // The warning is passed to the logger only when its minimum severity admits Warn.
                // Success needs no handling.
                val minSeverity = logger.config.minSeverity
                if (minSeverity <= LogSeverity.Warn) {
                    logger.processLog(LogSeverity.Warn, logger.tag, "Unable to refresh drawer token balance", null)
                }
            }
        }
    }
}
