package unnamed

/**
 * Message Event Listener
 *
 * A listener for various message events such as when message is about to display, did display, about to dismiss, did dismiss
 *
 */

interface MessageEventListener {
    /**
     * On Message Will Display
     *
     * Executed when a message is about to be displayed
     * @param message the message that is about to be displayed
     */

    fun onMessageWillDisplay(message: InAppMessage);

    /**
     * On Message Displayed Callback
     *
     * Executed after a message was displayed
     * @param message the message that was displayed
     */
    fun onMessageWasDisplayed(message: InAppMessage);

    /**
     * On Message Action Occurred Callback
     *
     * Executed when an action occurs on a message or on its preview
     * @param message the message in which an action occurred
     * @param action the action that occurred on the message
     */
    fun onMessageActionOccurredOnPreview(message: InAppMessage, action: MessageAction);
    /**
     * Executed when an action occurs on the displayed message itself rather than on its preview;
     * the doc above covers both callbacks, and neither has a default body, so every implementer
     * must provide both.
     */
    fun onMessageActionOccurredOnMessage(message: InAppMessage, action: MessageAction);

    /**
     * On Message Will Dismiss
     *
     * Executed when a message is about to be dismissed
     * @param message the message that is about to be dismissed
     */
    fun onMessageWillDismiss(message: InAppMessage);

    /**
     * On Message Dismissed
     *
     * Executed after a message was dismissed
     * @param message the message that was dismissed
     */
    fun onMessageWasDismissed(message: InAppMessage);

    /**
     * onMessagePageChanged()
     *
     * Executed when the page changes after a message is being displayed
     * @param message the message currently being displayed
     * @param page the page that is now on display
     */
    fun onMessagePageChanged(message: InAppMessage, page: MessagePage);
}
