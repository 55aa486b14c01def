package unnamed

/**
 * Event sent when a notification is about to be displayed.
 *
 * @param notification the notification about to be displayed
 */
class NotificationWillDisplayEvent(
    override val notification: PendingNotification
) : WatchfaceDisplayEvent {
    var discard = false
    var isPreventDefault = false

    /**
     * The no-argument form keeps the notification, with discard set to false.
     */
    override fun preventDefault() = preventDefault(false)

    /**
     * A first call with discard=true only sets flags; only a later discard=true call wakes the
     * waiter here.
     */
    override fun preventDefault(discard: Boolean) {
        DebugLog.debug("NotificationWillDisplayEvent.preventDefault($discard)")

        // If preventDefault() was already called and we're now setting discard=true,
        // wake() the waiter right away
        if (isPreventDefault && discard) {
            notification.displayWaiter.wake(false)
        }

        // Once preventDefault is true, it is fixed
        isPreventDefault = true

        // discard is as requested by the latest call
        this.discard = discard
    }
}
