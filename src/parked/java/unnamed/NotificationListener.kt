/*
 * Callback that receives a NotificationPayload; usable as a lambda.
 */
package unnamed

fun interface NotificationListener {
    fun onNotificationReceived(notification: NotificationPayload)
}
