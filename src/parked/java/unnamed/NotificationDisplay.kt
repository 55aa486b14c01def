/*
 * Suspending contract to show a received notification, returning a Boolean outcome.
 */
package unnamed

interface NotificationDisplay {

    suspend fun displayNotification(notification: ReceivedNotification): Boolean
}
