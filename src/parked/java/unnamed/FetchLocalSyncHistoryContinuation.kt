/*
 * Fetches the current device's sync history and emits a loaded or error event through uiEvents.
 */
package unnamed

suspend fun AddLooksViewModel.fetchLocalSyncHistory(){
    when (val result = syncHistoryUseCase.execute(SyncHistoryUseCase.Params.ForDevice(currentDevice.info.id), true)) {
        is OperationResult.Success -> {
            // Only the first entry is sent, and an empty result makes first() throw.
            uiEvents.send(AddLooksEvent.SyncHistoryLoaded(currentDevice, result.data.first(), "", null))
        }
        is OperationResult.Failure -> {
            uiEvents.send(AddLooksEvent.SyncHistoryError(currentDevice, strings["no_sync_history_error_message"]))
        }
    }
}
