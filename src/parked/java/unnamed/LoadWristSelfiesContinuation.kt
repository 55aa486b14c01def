/*
 * Loads wrist selfies for one watchface and publishes the outcome as LooksFeedState events on the
 * view model's snackbarEvents. It emits Loading, then Empty, Looks or Error, but only while the
 * view model still shows that watchface; a non-empty list also starts a background sync.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LoadWristSelfiesContinuation(
    private val viewModel: WatchfaceDetailViewModel,
    private val watchfaceId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        val id = watchfaceId

        // Send loading state if not already sent
        if (vm.snackbarEvents.replayCache.firstOrNull() !is LooksFeedState.Loading) {
            vm.snackbarEvents.emit(LooksFeedState.Loading)
        }

        val outcome = vm.getWatchfaceWristSelfiesUseCase(id)

        when (outcome) {
            is OperationResult.Success -> {
                // Both the current watchface and the stored id must still equal the requested id,
                // so a late result for a watchface the user has left is dropped.
                if (vm.currentWatchface?.id == id && vm.currentWatchfaceId == id) {
                    val selfies = outcome.value
                    if (selfies.isEmpty()) {
                        vm.snackbarEvents.emit(LooksFeedState.Empty)
                    } else {
                        vm.snackbarEvents.emit(LooksFeedState.Looks(selfies))
                        // Cancelling the previous job first leaves only the sync for the latest
                        // list running.
                        vm.syncCheckJob?.cancel()
                        vm.syncCheckJob = vm.backgroundExecutor.launch {
                            vm.syncWristSelfies(selfies)
                        }
                    }
                }
            }
            is OperationResult.Failure -> {
                if (vm.currentWatchface?.id == id && vm.currentWatchfaceId == id) {
                    vm.snackbarEvents.emit(LooksFeedState.Error(outcome.error.toMessage(vm.stringProvider)))
                }
            }
        }
    }
}
