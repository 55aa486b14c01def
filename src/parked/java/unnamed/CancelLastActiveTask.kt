/*
 * Cancels the current back callback, which is the active one or else the last enabled one. It
 * clears the active slot and notifies the callback.
 */
package unnamed

import kotlin.Unit

internal class CancelLastActiveTask(private val owner: OnBackPressedDispatcher) :
    Function0<Unit> {
    override fun invoke(): Unit {
        val callback =
            owner.activeCallback ?: owner.callbacks.lastOrNull { it.enabled }
        owner.activeCallback = null
        if (callback != null) {
            callback.onBackCancelled()
        }
        return Unit
    }
}
