package unnamed

/**
 * Keeps track of the sources that have influenced the session.
 */
interface InfluenceTracker {

    /**
     * Called when the in-app message has been dismissed.
     */
    fun onInAppMessageDismissed()

    /**
     * Tracks the received notification as an influence.
     *
     * @param notificationId the id of the notification that has been received.
     */
    fun onNotificationReceived(notificationId: String)

    /**
     * Tracks the displayed in-app message as an influence.
     *
     * @param messageId the message id of the displayed in-app message.
     */
    fun onInAppMessageDisplayed(messageId: String)

    /**
     * Tracks the notification as a direct influence.
     */
    fun onDirectInfluenceFromNotification(notificationId: String)

    /**
     * Tracks the IAM as a direct influence.
     */
    fun onDirectInfluenceFromIAM(messageId: String)

    /**
     * Returns the current influences.
     */
    fun getInfluences(): List<Influence>
}
