/*
 * Three outcomes: an error with a message, empty, or notification items.
 */
package unnamed

sealed class Result {
    data class Error(val message: String) : Result()
    object Empty : Result()
    data class Success(val notifications: List<NotificationItem>) : Result()
}
