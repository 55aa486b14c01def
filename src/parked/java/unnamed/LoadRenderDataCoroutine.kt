/*
 * Fetches render data for a watchface on the connected device and turns the outcome into a
 * DetailEffect emitted on the view model's deviceEvents. Success yields DataLoaded or ImageLoaded,
 * depending on the data type. A failure yields Loading when the preview is unavailable and
 * Dismissed otherwise.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/** Loads the render data of [watchface] and emits the matching effect if it is still the current one. */
internal suspend fun loadRenderData(watchfaceDetailViewModel: WatchfaceDetailViewModel, watchface: Watchface) {
    val useCase = watchfaceDetailViewModel.loadWatchfaceRenderDataUseCase
    val deviceId = watchfaceDetailViewModel.getConnectedDeviceListingUseCase.deviceRepository
        .currentState().connectedDevice.id
    val fetchResult = useCase(deviceId, watchface)
    // Stops here if the coroutine was cancelled during the fetch.
    coroutineContext.ensureActive()
    // A result for a watchface that is no longer the current one is dropped.
    if (watchfaceDetailViewModel.currentWatchfaceId != watchface.id) {
        return
    }
    val events = watchfaceDetailViewModel.deviceEvents
    val detailEffect = when (fetchResult) {
        is FetchResult.Success -> when (val data = fetchResult.data) {
            is RenderData -> DetailEffect.DataLoaded(data)
            is WatchfaceUrl -> DetailEffect.ImageLoaded(data.url)
        }
        is FetchResult.Failure ->
            if (fetchResult.error == LoadWatchfaceRenderDataUseCase.previewUnavailableError) {
                DetailEffect.Loading
            } else {
                DetailEffect.Dismissed
            }
    }
    events.emit(detailEffect)
}
