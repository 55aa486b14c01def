/*
 * Loads the sync history for the watch currently in repository state, then emits a history-loaded
 * event or a failure event with a looked-up message.
 */
package unnamed

suspend fun LooksSelectWatchfaceViewModel.fetchSyncHistory() {
    val syncSource = this.watchRepository.state.current().watch.source
    val result = this.syncHistoryLoader.load(HistoryQuery.Sync.ByWatch(syncSource), false)
    when (result) {
        is FetchResult.Success -> events.emit(LooksSelectWatchfaceEvent.HistoryLoaded(result.value))
        is FetchResult.Failure -> {
            // The failure's error code is the key for the shown message.
            val id = result.error.code
            val msg = this.errorMessages.get(id)
            events.emit(LooksSelectWatchfaceEvent.LoadFailed(msg))
        }
    }
}
