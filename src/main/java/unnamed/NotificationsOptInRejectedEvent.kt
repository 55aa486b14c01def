/*
 * Defines an interaction event with a fixed label and no extras, plus a pointer-input helper that
 * suspends until a secondary-button event arrives in which every change is a fresh press, then
 * returns that event's first change. Events that fail the check are dropped, and the loop waits
 * for the next one.
 */
package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.isSecondaryPressed

object NotificationsOptInRejectedEvent : InteractionEvent {
    override fun label(): String {
        return "notifications_optin_rejected"
    }

    /**
     * Returns null rather than an empty map, so this event carries no key-value data.
     */
    override fun extras(): Map<String, String>? {
        return null
    }

    // Waits for a secondary-button event whose changes all pass the check
    @JvmStatic
    suspend fun AwaitPointerEventScope.awaitFirstItem(): PointerInputChange {
        while (true) {
            val event: PointerEvent = awaitPointerEvent(pass = PointerEventPass.Main)
            if (event.buttons.isSecondaryPressed) {
                val changes = event.changes
                val count = changes.size
                var i = 0
                while (true) {
                    if (i >= count) {
                        // Reached only when every change went down; returns the first change.
                        return changes.get(0)
                    }
                    // A single change that is not newly down rejects the whole event, and control
                    // goes back to waiting on the Main pass.
                    if (!changes.get(i).changedToDown()) {
                        break
                    }
                    i++
                }
            }
        }
    }
}
