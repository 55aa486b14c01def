/*
 * Starts a media fetch for the watchface on the view model's scope. It then stores the face name
 * as the pending selection and tracks two selection events for the same watchface id.
 */
package unnamed

class WatchfaceDetailCoroutine(
    private val viewModel: WatchfaceDetailViewModel,
    private val watchfaceId: String,
    private val faceName: String,
) {

    suspend fun run() {
        val viewModel1 = viewModel
        AppUtilities.launchCoroutineDefault(viewModel1.scope, null, null, FetchWatchfaceMediaAction(viewModel1, watchfaceId), 3)

        viewModel1.pendingSelection = faceName
        val s = faceName
        val watchfaceId = watchfaceId

        // The id event is tracked before the name event.
        viewModel1.analyticsSink.track(WatchfaceSelectedEvent(watchfaceId))
        viewModel1.analyticsSink.track(WatchfaceNameSelectedEvent(watchfaceId, s))
    }
}
