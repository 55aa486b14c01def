/*
 * Keeps the designs view model in step with the latest user state and connected device. For each
 * combined pair it decides whether to re-emit the current state or to discard the loaded
 * watchfaces and refresh.
 */
package unnamed

class ObserveContextContinuation(
    val viewModel: WatchboxMyDesignsViewModel
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        val userStates = viewModel.userStateProvider.repository.observeUserState()
        val devices = viewModel.deviceProvider.repository.observeConnectedDevice()
        combineLatest(userStates, devices) { userState: UserState, device: ConnectedDevice ->
            userState to device
        }.collect { (userState, device) ->
            val accountId = userState.asAuthenticated()?.accountId
            val previousAccountId = viewModel.userState.asAuthenticated()?.accountId
            // A user change means a different authenticated account id or user id; a changed
            // device id or tier counts only as a context change.
            val userChanged = !(accountId == previousAccountId && userState.userId() == viewModel.userState.userId())
            val contextChanged = if (!userChanged) {
                device.info.id != viewModel.connectedDevices.info.id || userState.tier() != viewModel.userState.tier()
            } else {
                true
            }
            // Read before the assignments below overwrite the previous state, as the comparisons
            // above are.
            val wasUnknown = viewModel.userState == UserState.UnknownState
            viewModel.userState = userState
            viewModel.connectedDevices = device
            viewModel.publishFlags()
            // With an unchanged context, a known previous state and a FullServiceConnectCallback
            // state, it only re-emits, and does so only when the last refresh entry was Success.
            if (!contextChanged && !wasUnknown && userState is UserState.FullServiceConnectCallback) {
                if (viewModel.refreshTrigger.entries().lastOrNull() is WatchboxState.Success) {
                    viewModel.emitState()
                }
            } else {
                viewModel.watchfaces = emptyList()
                // The selection survives device or tier changes and is cleared only when the user
                // changes.
                if (userChanged) {
                    viewModel.selectedId = null
                }
                viewModel.refresh(true)
            }
        }
    }
}
