package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

/** What the face pick shows: the sync history while it loads, its faces, or why there are none. */
sealed class SyncHistoryState {
    object Loading : SyncHistoryState()
    data class Content(val watchfaces: List<Watchface>) : SyncHistoryState()
    data class Error(val message: String) : SyncHistoryState()
}

/**
 * The faces synced to the current watch (the sync history), newest first, for picking the face of
 * a Look (WatchfaceEditorFragment).
 */
class SyncHistoryViewModel(
    private val getSyncHistoryUseCase: WatchfacePlatformFetcher,
    private val stringResolver: StringResourceResolver,
    private val getConnectedDeviceListingUseCase: ConnectedDeviceProvider,
    trackEventUseCase: TrackEventUseCase,
) : BaseViewModel() {

    private val mutableState = MutableStateFlow<SyncHistoryState>(SyncHistoryState.Loading)
    val state: StateFlow<SyncHistoryState> get() = mutableState

    /** Loads the history of the watch that is current now; collecting it fills [state]. */
    fun popSyncEvent(): Flow<SyncHistoryState> = flow {
        val platform = getConnectedDeviceListingUseCase.connectedDeviceRepository.getWatchDevice().devicePlatform
        val selection = WatchfacePlatformFetcher.PlatformSelector.PlatformSelection(platform)
        val next = when (val result = getSyncHistoryUseCase.getWatchfacesForPlatform(selection, false)) {
            is FetchResult.Success -> SyncHistoryState.Content(result.value)
            is FetchResult.Failure -> SyncHistoryState.Error(
                if (result.error is WatchfacePlatformFetcher.NoWatchfacesError) {
                    stringResolver.get("no_sync_history_error_message")
                } else {
                    stringResolver.get(result.error.key)
                }
            )
        }
        mutableState.value = next
        emit(next)
    }

    override fun onCleared() {
    }
}
