package unnamed

/**
 * Common api for implementations that enforce a maximum limit on notifications.
 */
internal interface NotificationLimiter {

    object NotificationLimits {
        /**
         * Maximum number of notifications to keep.
         */
        val maxNumberOfNotifications = 49
    }

    /**
     * If necessary, clears the oldest notifications that are over the limit.
     *
     * @param limit The max number of notifications allowed.
     */
    suspend fun clearOldestOverLimit(limit: Int)
}
