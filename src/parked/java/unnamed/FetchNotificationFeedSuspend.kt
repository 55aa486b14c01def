package unnamed

suspend fun fetchNotificationFeedSuspend(viewModel: NotificationFeedViewModel, forceRefresh: Boolean) {
    when (val result = viewModel.fetchNotificationFeedUseCase.loadNotificationFeed(forceRefresh)) {
        is FetchResult.Success -> {
            // Only on success is the last-seen time stored, as epoch milliseconds in string form,
            // before the event is emitted.
            viewModel.modifyUserAppStateUseCase(ModifyUserAppStateUseCase.Change.Update("notificationLastSeenTime", viewModel.getSystemTimeUseCase.clock.now().toEpochMilliseconds().toString()))
            viewModel.events.emit(ScanResult.Success(result.data))
        }
        is FetchResult.Failure -> viewModel.events.emit(ScanResult.Error(viewModel.stringResolver.get(result.error.key)))
    }
}
