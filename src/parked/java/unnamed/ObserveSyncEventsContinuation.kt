/*
 * Watches the sync event stream and starts a sync load when the newest event changes.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest

private class ObserveSyncEventsContinuation {
    suspend fun run(viewModel: WatchfaceSyncViewModel) {
        viewModel.flowSyncEventsUseCase.repository.syncEventsFlow()
            .collectLatest { events ->
                // Reload only when the latest sync event changes
                val latest = events.maxByOrNull { it.lastSyncedAt }?.toString()
                // Latest is null for an empty list, and collectLatest cancels this block if a
                // newer list arrives first.
                if (latest != viewModel.lastDeviceName) {
                    viewModel.lastDeviceName = latest
                    viewModel.launchSyncLoad()
                }
            }
    }
}
