package unnamed

suspend fun fetchNotificationFeedSuspend(viewModel: NotificationFeedViewModel, forceRefresh: Boolean) {
    when (val result = viewModel.fetchNotificationFeedUseCase.loadNotificationFeed(forceRefresh)) {
        is FetchResult.Success -> {
            // Only on success is the last-seen time stored, before the event is emitted.
            viewModel.fetchNotificationFeedUseCase.markSeen(System.currentTimeMillis())
            viewModel.events.emit(ScanResult.Success(result.value))
        }
        is FetchResult.Failure -> viewModel.events.emit(ScanResult.Error(viewModel.stringResolver.get(result.error.key)))
    }
}
