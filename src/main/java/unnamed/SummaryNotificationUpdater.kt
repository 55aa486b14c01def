/*
 * Declares suspendable updates to summary notifications, keyed by summary string or by
 * notification id.
 */
package unnamed

interface SummaryNotificationUpdater {
    suspend fun clearNotificationOnSummaryClick(summaryKey: String)
    suspend fun updateSummaryNotificationAfterChildRemoved(summaryKey: String, hasNotifications: Boolean)
    suspend fun updatePossibleDependentSummaryOnDismiss(notificationId: Int)
}
