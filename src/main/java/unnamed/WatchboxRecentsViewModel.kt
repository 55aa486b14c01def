package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * The my-faces Recents tab: the faces last sent to a watch of the selected watch's platform (the
 * sync history that a successful sync registers), newest first.
 */
class WatchboxRecentsViewModel(
    private val getSyncHistoryUseCase: WatchfacePlatformFetcher,
    private val connectedDeviceProvider: ConnectedDeviceProvider,
) : ViewModel() {
    private val mutableState = MutableStateFlow<WatchboxListState>(WatchboxListState.Loading)
    val state: StateFlow<WatchboxListState> get() = mutableState

    companion object {
        /** Shows the loading state, then the recents; [forceRefresh] fetches the signed-in user again first. */
        suspend fun reload(viewModel: WatchboxRecentsViewModel, forceRefresh: Boolean) {
            viewModel.mutableState.value = WatchboxListState.Loading
            refreshRecents(viewModel, forceRefresh)
        }

        /** Puts the recents of the selected watch's platform in the state; none synced yet is an empty list. */
        suspend fun refreshRecents(viewModel: WatchboxRecentsViewModel, refresh: Boolean) {
            val platform = viewModel.connectedDeviceProvider.connectedDeviceRepository.getWatchDevice().devicePlatform
            val selection = WatchfacePlatformFetcher.PlatformSelector.PlatformSelection(platform)
            val result = withContext(Dispatchers.IO) { viewModel.getSyncHistoryUseCase.getWatchfacesForPlatform(selection, refresh) }
            viewModel.mutableState.value = when (result) {
                is FetchResult.Success -> WatchboxListState.Content(result.value.map { it.id to it.title })
                is FetchResult.Failure -> if (result.error is WatchfacePlatformFetcher.NoWatchfacesError) {
                    WatchboxListState.Content(emptyList())
                } else {
                    WatchboxListState.Error
                }
            }
        }
    }
}
