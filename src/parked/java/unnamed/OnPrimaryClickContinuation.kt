/*
 * Requests notification permission through PushService, then has the fragment recheck the
 * permission state.
 */
package unnamed

class OnPrimaryClickContinuation(
    val fragment: NotificationPermissionFragment
) {
    suspend fun run() {
        PushService.getInstance().notifications.requestPermission(true)
        fragment.checkNotificationPermission(true)
    }
}
