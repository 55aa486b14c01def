/*
 * Holds the use cases the home screen draws on for the user, connected devices, watch connection,
 * sync events and watchface data, and exposes one channel for state and one for events.
 * InternalStateUpdate bundles the auth state, an optional profile, the connected device and the
 * sync state into one value.
 */
package unnamed

class HomeViewModel(
    val flowCurrentUserUseCase: UserAuthFlowProvider,
    val flowUserStateUseCase: FlowUserStateUseCase,
    val flowConnectedDeviceListingUseCase: FlowConnectedDeviceListingUseCase,
    val flowWatchConnectionUseCase: FlowWatchConnectionUseCase,
    val getAppInfoUseCase: GetAppInfoUseCase,
    featureFlagEnabledUseCase: FlowFeatureFaceCounterUseCase,
    val fetchCurrentUserUseCase: FetchCurrentUserUseCase,
    val flowSyncEventsUseCase: FlowSyncEventsUseCase,
    val fetchWatchfaceByIdUseCase: FetchWatchfaceByIdUseCase,
    logger: Logger2)
    : BaseViewModel() {

    val stateChannel = ChannelFactory.create(0, 2, OverflowStrategy.DROP_OLDEST)
    val state = lazyUnlocked { stateChannel }

    val eventChannel = ChannelFactory.create(0, 2, OverflowStrategy.DROP_OLDEST)
    val event = lazyUnlocked { eventChannel }

    /**
     * Maps link keys to community and help page addresses.
     */
    val communityLinks = mapOf(
        "help_center" to "https://help.watchfaces.example/hc/en-us",
        "facebook" to "https://www.facebook.com/groups/examplecommunity/",
        "instagram" to "https://www.instagram.com/example_app/",
        "youtube" to "https://www.youtube.com/c/Example_app",
        "reddit" to "https://www.reddit.com/r/ExampleApp/"
    )

    /**
     * Starts null, and this class never assigns it, so callers are the ones that set and read it.
     */
    var pendingRoute: String? = null

    override fun onCleared() {

    }

    data class InternalStateUpdate(
        val userState: AuthState,
        val currentUser: UserProfile2?,
        val connectedDeviceListing: ConnectedDevice,
        val watchConnectionState: SyncState2)
}
