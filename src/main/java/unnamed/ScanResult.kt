/*
 * Notification scan states: idle, failed with a message, or succeeded with items.
 */
package unnamed

sealed class ScanResult {
    data class Error(val message: String) : ScanResult()
    data class Success(val notifications: List<NotificationItemModel>) : ScanResult()
    object Idle : ScanResult()
}
