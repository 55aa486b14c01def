/*
 * Callback taking one enabled flag when notification permission changes.
 */
package unnamed

interface NotificationPermissionListener {
    fun onNotificationPermissionChange(enabled: Boolean)
}
