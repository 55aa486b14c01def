/*
 * View model that pushes ViewState values to the UI through a channel with capacity 0, so each
 * send suspends until a receiver takes the value. Construction reads the connected device listing
 * once and hands this instance to WatchboxInitTask. loadWatchfaces fetches the signed-in user's
 * watchfaces, converts them to products and grid items, and sends Success or Error. When no user
 * is signed in, it sends a guest Success instead.
 */
package unnamed

class WatchboxViewModel2(
    val flowUserStateUseCase: FlowUserStateUseCase,
    val flowConnectedDeviceListingUseCase: FlowConnectedDeviceListingUseCase,
    val getAppInfoUseCase: GetAppInfoUseCase,
    val fetchWatchfacesByUserUseCase: FetchWatchfacesByUserUseCase,
    val convertWatchfacesToProductsUseCase: ConvertWatchfacesToProductsUseCase,
    val convertWatchboxItemsUseCase: ProductGridBuilder,
    getConnectedDeviceListingUseCase: GetConnectedDeviceListingUseCase,
    val logger: Logger2,
) : ViewModel() {
    /* View states sent to the UI. */
    val channel: Channel<ViewState> = Channel(0)

    /* Connected device listing, read when the view model is created. */
    var connectedDevices: ConnectedDevice = getConnectedDeviceListingUseCase.repository.getListing()

    /* Store our current state here. */
    var currentState: AuthState = AuthState.Initial

    init {
        // The task receives this instance only after every field above is initialized.
        viewModel(WatchboxInitTask(this))
    }

    suspend fun loadWatchfaces(showLoading: Boolean) {
        val state = currentState
        val user: AuthState.User? = state.currentUser()
        if (user == null) {
            /* No signed-in user: show an empty grid. */
            emitGuestState()
            return
        }
        if (showLoading) {
            // Loading is sent only when showLoading is true; a Success or Error follows either
            // way.
            channel.send(ViewState.Loading)
        }
        when (val result = fetchWatchfacesByUserUseCase(user.userId, null)) {
            is ResultWrapper.ResultSuccess -> {
                val products = convertWatchfacesToProductsUseCase(result.value)
                // The state read before the suspending fetch is used, so it matches the state that
                // supplied user.
                val items = convertWatchboxItemsUseCase(products, state)
                val appInfo = getAppInfoUseCase()
                val isAuthenticated = state.isAuthenticated()
                channel.send(ViewState.Success(items, connectedDevices, appInfo.isDebug, isAuthenticated, user.userId))
            }
            is ResultWrapper.ResultError -> {
                // The message is built and logged only when the configured minimum severity is at
                // or below Error.
                if (logger.config.minSeverity <= Severity.Error) {
                    logger.log(
                        Severity.Error,
                        logger.tag,
                        "Failed to fetch My Designs watchfaces in Watchbox: ${result.error::class.simpleName}",
                        null
                    )
                }
                channel.send(ViewState.Error(result.error))
            }
        }
    }

    override fun onCleared() {}

    suspend fun emitGuestState() {
        // Builds the grid from an empty product list; userId is null when no user is signed in.
        val items = convertWatchboxItemsUseCase(emptyList(), currentState)
        val appInfo = getAppInfoUseCase()
        val isAuthenticated = currentState.isAuthenticated()
        val userId = currentState.currentUser()?.userId
        channel.send(ViewState.Success(items, connectedDevices, appInfo.isDebug, isAuthenticated, userId))
    }
}
