/*
 * Loads media for a watchface and reports progress on purchaseEvents: Loading first, then Loaded
 * with the result list, or on failure a logged Failed state carrying the resolved error message.
 */
package unnamed

suspend fun WatchfaceDetailViewModel.fetchWatchfaceMedia(watchfaceId: String) {
    purchaseEvents.a(WatchfaceMediaState.Loading)

    when (val result = fetchWatchfaceMediaUseCase.loadWatchface(watchfaceId)) {
        is FetchResult.Success<*> -> { purchaseEvents.a(WatchfaceMediaState.Loaded(result.data as List<*>)) }
        is FetchResult.Failure<*> -> {
            logger.error("Failed to fetch watchface media: ${result.error.resolveMessage(stringResolver)}")
            purchaseEvents.a(WatchfaceMediaState.Failed(result.error.resolveMessage(stringResolver)))
        }
    }
}
