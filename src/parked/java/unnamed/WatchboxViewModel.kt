/*
 * Drives the watchbox screen and starts WatchboxInitializer in the view model scope on creation. A
 * load fetches the user's favorite ids, then the matching watchfaces. It sorts them, converts them
 * to products and then grid items, and emits Loaded, Empty or Error events on one event channel. A
 * user who is not logged in gets an empty Loaded grid. A mutex serialises loads, and
 * lastFavoriteIds lets an update skip refetching when the favorite list is unchanged.
 */
package unnamed

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

class WatchboxViewModel(
    private val flowUserStateUseCase: FlowUserStateUseCase,
    private val flowConnectedDeviceListingUseCase: FlowConnectedDeviceListingUseCase,
    private val getAppInfoUseCase: GetAppInfoUseCase,
    private val flowUserFavoritesUseCase: WatchfaceRepositoryHolder,
    private val fetchUserFavoritesUseCase: FetchUserFavoritesUseCase,
    private val fetchWatchfacesByIdsUseCase: FetchWatchfacesByIdsUseCase,
    private val convertWatchfacesToProductsUseCase: ConvertWatchfacesToProductsUseCase,
    private val convertWatchboxItemsUseCase: ProductGridBuilder,
    getConnectedDeviceListingUseCase: GetConnectedDeviceListingUseCase,
    private val logger: Logger
) : ViewModel() {

    private val uiEvents: Channel2<WatchboxUiEvent> = EventFlowFactory.create(0, 6, null)

    private var currentFilter: AuthStateFlow = AuthStateFlow.Initial
    private var deviceState: ConnectedDevice = getConnectedDeviceListingUseCase.repository.getConnectedDevice()
    private val mutex = ResponseMapper.createDefault()

    private var items: List<String> = emptyList()
    private var favoriteIds: List<String> = emptyList()
    internal var latestFavoriteIds: List<String> = emptyList()
    /**
     * Ids used for the last fetch. It starts null, so the first comparison with latestFavoriteIds
     * always counts as changed.
     */
    private var lastFavoriteIds: List<String>? = null

    /**
     * Only true lets loadWatchbox fetch; null and false both lead to the empty state.
     */
    private var loggedIn: Boolean? = null
    private var isReady = false

    init {
        Launcher.launch(viewModelScope, null, null, WatchboxInitializer(this, null), 3)
    }

    private suspend fun loadWatchbox(shouldEmitEmpty: Boolean) {
        // The empty state is emitted without taking the mutex.
        if (loggedIn != true) {
            emitEmptyState()
            return
        }
        mutex.lock()
        try {
            // Cleared while loading and set true only after favorites arrive, so a failed fetch
            // leaves it false.
            isReady = false
            if (shouldEmitEmpty) {
                uiEvents.emit(WatchboxUiEvent.Empty)
            }
            when (val result = fetchUserFavoritesUseCase()) {
                is CommentsResultSuccess -> {
                    favoriteIds = result.value.map { it.id }
                    latestFavoriteIds = favoriteIds
                    isReady = true
                    // Passing true forces a refetch even when the ids match the previous load.
                    updateWatchboxItems(shouldEmitEmpty = true)
                }
                is CommentsResultFailure -> uiEvents.emit(WatchboxUiEvent.Error(result.error))
            }
        } finally {
            // Runs on success, failure, exception or cancellation, so the lock is always released.
            mutex.unlock(null)
        }
    }

    private suspend fun updateWatchboxItems(shouldEmitEmpty: Boolean) {
        // With shouldEmitEmpty false, if lastFavoriteIds is [a, b] and latestFavoriteIds is [a,
        // b], nothing happens. [b, a] counts as changed, because list equality depends on order.
        if (shouldEmitEmpty || lastFavoriteIds != latestFavoriteIds) {
            // Recorded before fetching, so a failed fetch is not retried by a later update with
            // the same ids.
            lastFavoriteIds = latestFavoriteIds
            if (latestFavoriteIds.isEmpty()) {
                emitEmptyState()
                return
            }
            when (val result = fetchWatchfacesByIdsUseCase(latestFavoriteIds)) {
                is CommentsResultSuccess -> {
                    // Ordering is decided by ItemOrderComparator, which receives this view model.
                    val sortedWatchfaces = result.value.sortedWith(ItemOrderComparator(this))
                    val products = convertWatchfacesToProductsUseCase(sortedWatchfaces)
                    val gridItems = convertWatchboxItemsUseCase.buildProductGrid(products, currentFilter)
                    uiEvents.emit(
                        WatchboxUiEvent.Loaded(
                            items = gridItems,
                            connectedDevice = deviceState,
                            showPremiumUpsell = getAppInfoUseCase.getAppInfo().isDetailPremiumUpsellEnabled,
                            userLoggedIn = currentFilter.isAuthenticated()
                        )
                    )
                }
                is CommentsResultFailure -> {
                    // Only the error's class name is logged. The Error event below is emitted
                    // whatever the log level.
                    if (logger.config.minSeverity <= Severity.Error) {
                        logger.log(
                            Severity.Error,
                            logger.tag,
                            null,
                            "Failed to fetch watchfaces for favorites in Watchbox: " + result.error::class.simpleName
                        )
                    }
                    uiEvents.emit(WatchboxUiEvent.Error(result.error))
                }
            }
        }
    }

    private suspend fun emitEmptyState() {
        // Builds the grid from no products with the current filter and reports it as Loaded, not
        // as Empty.
        val gridItems = convertWatchboxItemsUseCase.buildProductGrid(emptyList(), currentFilter)
        uiEvents.emit(
            WatchboxUiEvent.Loaded(
                items = gridItems,
                connectedDevice = deviceState,
                showPremiumUpsell = getAppInfoUseCase.getAppInfo().isDetailPremiumUpsellEnabled,
                userLoggedIn = currentFilter.isAuthenticated()
            )
        )
    }

    override fun onCleared() {
    }
}
