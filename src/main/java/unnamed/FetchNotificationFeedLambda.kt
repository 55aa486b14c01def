package unnamed

internal suspend fun fetchNotificationFeedWithLoading(viewModel: NotificationFeedViewModel) {
    // Idle is emitted before the fetch, so observers reset first.
    viewModel.events.emit(ScanResult.Idle)
    fetchNotificationFeedSuspend(viewModel, true)
}
