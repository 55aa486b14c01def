package unnamed

/**
 * Implement this [OverlayListener] interface in order to receive in-app message
 * display lifecycle callbacks.
 */
interface OverlayListener {

  /**
   * Called before the current in-app message is dismissed.
   */
  fun onWillDismiss(dismissEvent: WillDismissEvent)

  /**
   * Called after the current in-app message is dismissed.
   */
  fun onDidDismiss(dismissEvent: DismissEvent)

  /**
   * Called before an in-app message is displayed.
   */
  fun onWillDisplay(willDisplayEvent: WillDisplayEvent)

  /**
   * Called after an in-app message is displayed.
   */
  fun onDidDisplay(messageProvider: MessageProvider)
}
