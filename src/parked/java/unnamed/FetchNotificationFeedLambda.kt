package unnamed

internal suspend fun fetchNotificationFeedWithLoading(viewModel: NotificationFeedViewModel) {
    // Idle is emitted before the fetch launches, so observers reset first.
    viewModel.events.emit(ScanResult.Idle)
    AppUtilities.launchCoroutineDefault(viewModel.scope, null, null, FetchNotificationFeedSuspend(viewModel, false, null), 3)
}
