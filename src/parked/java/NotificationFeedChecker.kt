/**
 * Loads the notification feed and turns it into a UI result. It reads the current device's chart
 * query, the beam flag and a stored last-seen timestamp, and passes the first two with showRead to
 * the repository. It then fails early on an empty list, or else maps the result and labels items
 * against the last-seen time.
 */
class NotificationFeedChecker(
    val notificationFeedRepository: NotificationFeedRepository,
    val userAppStateRepository: UserAppStateRepository,
    val formatTimestampDurationUseCase: FormatTimestampDurationUseCase,
    val featureFlagRepository: ItemRegistry,
    val getCurrentDeviceListingUseCase: ConnectedDeviceProvider,
    val reportPossibleSystemFailureUseCase: ReportPossibleSystemFailureUseCase
) {

    object NotificationFeedEmpty : StringResource("notification_feed_empty")

    object GenericError : StringResource("generic_error")

    object SnackbarLoginNeeded : StringResource("snackbar_login_needed")

    suspend fun checkNotificationFeed(showRead: Boolean): UiResult<List<NotificationFeedItem>> {
        val chartQuery = getCurrentDeviceListingUseCase.repository.currentDevice().listing.chartQuery

        val isBeamEnabled = featureFlagRepository.isOn(FeatureFlag.BEAM_ENABLED)
        /**
         * A null from PrefsUtils.getLong falls back to 0L.
         */
        val lastSeenTimestamp =
            PrefsUtils.getLong(
                userAppStateRepository.state(),
                "notificationLastSeenTime"
            )?.toLong() ?: 0L

        val result = notificationFeedRepository.fetchFeed(
            showRead,
            isBeamEnabled,
            chartQuery
        )

        // An empty feed is reported as a failure of its own
        val list = (result as? LoadResult.SuccessResult<*>)?.value
        /**
         * Only a success holding an empty collection ends here. Failures and non-collection values
         * go on to toUiResult.
         */
        if (list is Collection<*> && list.isEmpty()) {
            return UiResult.Failure(NotificationFeedEmpty)
        }

        return result.toUiResult(
            { list ->
                val lastSeenLabel = LastSeenMapper(formatTimestampDurationUseCase)(lastSeenTimestamp)
                NotificationFeedListMapper(formatTimestampDurationUseCase, lastSeenLabel)(list)
            },
            { reportPossibleSystemFailureUseCase() }
        )
    }
}
