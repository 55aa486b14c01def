package unnamed

/**
 * Display calls suspend and return a Boolean outcome; dismissal is a plain call acting on
 * whichever message is currently shown.
 */
interface InAppMessageDisplayer {

    /**
     * Displays the given in-app message to the user.
     *
     * @param messageToDisplay The [InAppMessage] to display.
     */
    suspend fun displayMessage(messageToDisplay: InAppMessage): Boolean

    /**
     * Displays a preview of an in-app message.
     *
     * @param messageId The message Id of the in app message to display
     */
    suspend fun displayPreviewMessage(messageId: String): Boolean

    /**
     * Dismisses the in-app message that is currently shown.
     */
    fun dismissCurrentInAppMessage()
}
