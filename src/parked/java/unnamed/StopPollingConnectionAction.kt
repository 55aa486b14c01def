/*
 * Suspending action that sets viewModel.isPolling to false through updateState, with null as the
 * first argument.
 */
package unnamed

class StopPollingConnectionAction(
    val viewModel: WatchConnectionViewModel,
) {
    suspend operator fun invoke() {
        viewModel.isPolling.updateState(null, false)
    }
}
