/*
 * Declares notification fetching as a suspending call and the unread count as a synchronous
 * ApiResult, along with nested failure causes. Each failure class has a companion holding one
 * shared preset instance. Three of the presets wrap a fixed message with no cause, and the API
 * error preset wraps AppError.Generic.
 */
package unnamed

/**
 * Repository interface for managing notifications.
 */
interface NotificationRepository {

    /**
     * Fetch notifications.
     */
    suspend fun fetchNotifications(
        forceRefresh: Boolean,
        silent: Boolean,
        platform: DevicePlatform
    ): List<RawNotification>

    /**
     * Get the unread notification count.
     */
    fun unreadCount(): ApiResult<Int>

    /**
     * Failure causes for notification-related operations.
     */
    class NoCountAvailableException(message: String, cause: Throwable?) : FailureCause.WrappedException(message, cause) {
        companion object {
            /**
             * This preset reports that no count exists until a fetch has happened.
             */
            val NO_COUNT = NoCountAvailableException("No notification count available since notifications haven't been fetched yet", null)
        }
    }

    /**
     * Unlike the other causes, this one carries an AppError instead of a message and cause.
     */
    class ApiErrorException(error: AppError) : FailureCause.SystemErrorFailure(error) {
        companion object {
            val API_ERROR = ApiErrorException(AppError.Generic)
        }
    }

    class NotLoggedInException(message: String, cause: Throwable?) : FailureCause.WrappedException(message, cause) {
        companion object {
            val NOT_LOGGED_IN = NotLoggedInException("User not logged in", null)
        }
    }

    class FeedFetchFailedException(message: String, cause: Throwable?) : FailureCause.WrappedException(message, cause) {
        companion object {
            val FEED_FETCH_FAILED = FeedFetchFailedException("Notification feed fetch failed", null)
        }
    }
}
