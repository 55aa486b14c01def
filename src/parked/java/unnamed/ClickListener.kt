/*
 * Callback that receives the notification result that was clicked.
 */
package unnamed

interface ClickListener {
    fun onClick(notificationResult: NotificationResult)
}
