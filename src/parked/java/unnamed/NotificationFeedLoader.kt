package unnamed

class NotificationFeedLoader(
    val notificationFeedRepository: NotificationRepository,
    val userAppStateRepository: DictationSession,
    val formatTimestampDurationUseCase: FormatTimestampDurationUseCase,
    val featureFlagRepository: ItemRegistry,
    val getCurrentDeviceListingUseCase: ConnectedDeviceHolder,
    val reportPossibleSystemFailureUseCase: IssueReporter,
) {
    /**
     * An empty notification list is returned as the EMPTY failure rather than as an empty success.
     */
    suspend fun loadNotificationFeed(bypassCache: Boolean): FetchResult<FeedLoadMapper.FeedState> {
        val currentListing =
            getCurrentDeviceListingUseCase.listingRepository.snapshot().currentListing

        val isLooksEnabled =
            featureFlagRepository.contains(
                FeatureToggle.IsLooksEnabled.instance,
            )

        // Stored as a string; a missing value means nothing has been seen yet
        val notificationLastSeenTime =
            findStoredValue(userAppStateRepository.getResult(), "notificationLastSeenTime")
                ?.toLong() ?: 0L

        // The fetch is for the current device, and the cache bypass and looks flag pass straight
        // through.
        val notificationsResultData =
            notificationFeedRepository.fetchNotifications(
                bypassCache = bypassCache,
                isLooksEnabled = isLooksEnabled,
                deviceId = currentListing.id,
            )

        val notifications = notificationsResultData.dataOrNull()
        // Only a non-null, empty collection counts as empty. Anything else, including null, goes
        // through mapResult.
        return if (notifications is Collection<*> && notifications.isEmpty()) {
            FetchResult.Failure(FeedEmptyState.EMPTY)
        } else {
            // Failures reach the system-failure reporter. Successes are mapped against the
            // last-seen time, which is 0 if none is stored.
            notificationsResultData.mapResult(
                mapper = FeedLoadMapper(notificationLastSeenTime, this),
                failureHandler = { reportPossibleSystemFailureUseCase(it) },
            )
        }
    }

    /**
     * Each error class exposes one shared instance, keyed by a string and with no code.
     */
    class GenericErrorState(key: String, code: Int?) : AppException(key, code) {
        companion object {
            @JvmField
            val GENERIC = GenericErrorState("generic_error", null)
        }
    }

    class LoginNeededState(key: String, code: Int?) : AppException(key, code) {
        companion object {
            @JvmField
            val LOGIN_NEEDED = LoginNeededState("snackbar_login_needed", null)
        }
    }

    class FeedEmptyState(key: String, code: Int?) : AppException(key, code) {
        companion object {
            @JvmField
            val EMPTY = FeedEmptyState("notification_feed_empty", null)
        }
    }
}
