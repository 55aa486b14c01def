/*
 * Records for a received notification whether preventDefault was called and with which discard
 * flag.
 */
package unnamed

import android.content.Context

class NotificationReceivedEvent(
    override val context: Context,
    override val notification: NS1,
) : P51 {
    var discard: Boolean = false
    var isPreventDefault: Boolean = false

    override fun preventDefault() {
        preventDefault(false)
    }

    override fun preventDefault(discard: Boolean) {
        Cw1.debug("NotificationReceivedEvent.preventDefault($discard)")
        // displayWaiter is woken with false only on a repeat call that asks to discard.
        if (isPreventDefault && discard) {
            notification.displayWaiter.wake(false)
        }
        this.isPreventDefault = true
        this.discard = discard
    }
}
