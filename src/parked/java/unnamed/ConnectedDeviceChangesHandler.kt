/*
 * Stores each incoming connected device state in the view model and restarts the watchbox refresh
 * when the connection status changed and the account allows it.
 */
package unnamed

/**
 * Implementation handler for connected device state changes.
 */
class ConnectedDeviceChangesHandler(
    private val viewModel: WatchboxRecentsViewModel
) {
    suspend operator fun invoke(state: ConnectedDevice) {
        var refreshWatchboxItems = false

        // Refresh watchbox items when the connection status of the device changes.
        if (viewModel.connectedDevice.connection.status != state.connection.status) {
            refreshWatchboxItems = true
        }
        viewModel.connectedDevice = state

        // && binds tighter than ||, so a premium account always qualifies, while an
        // unauthenticated one needs both refreshOnConnect and enabled.
        if (refreshWatchboxItems && (
                    (viewModel.accountState is AccountState.PremiumAccount) ||
                    viewModel.refreshOnConnect &&
                    (viewModel.accountState as? AccountState.UnauthenticatedState)?.enabled == true
                )
        ) {
            // Cancelling first keeps only one refresh job running.
            viewModel.refreshJob?.cancel(null)

            viewModel.refreshJob = AppUtilities.launchCoroutineDefault(
                viewModel.coroutineScope,
                null,
                null,
                WatchboxRefreshCoroutine(viewModel, true, null),
                3
            )
        }
    }
}
