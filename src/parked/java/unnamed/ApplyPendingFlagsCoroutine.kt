/*
 * Sends ViewState.Pending into the view model's pendingChannel, suspending if send suspends.
 */
package unnamed

suspend fun FeatureFlagViewModel.applyPendingFlagsCoroutine() {
    pendingChannel.send(FeatureFlagViewModel.ViewState.Pending)
}
