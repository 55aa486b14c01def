package unnamed

import android.os.Handler
import androidx.lifecycle.LifecycleService

/**
 * Dispatches lifecycle events to a registry through a handler, running any
 * still-pending event before posting the next one.
 */
class LifecycleEventDispatcher(provider: LifecycleService) {

    val registry: ThemeState = ThemeState(provider)
    val handler: Handler = Handler()
    var pendingEvent: PendingLifecycleEvent? = null

    class PendingLifecycleEvent(
        val registry: ThemeState,
        val event: LifecycleModel.Event
    ) : Runnable {
        var handled: Boolean = false

        override fun run() {
            // The flag keeps a runnable run early by dispatchEvent from applying its event again
            // when the handler later runs it.
            if (!handled) {
                registry.handleEvent(event)
                handled = true
            }
        }
    }

    fun dispatchEvent(event: LifecycleModel.Event) {
        // Runs the previous event first so the registry always sees events in dispatch order.
        pendingEvent?.run()
        pendingEvent = PendingLifecycleEvent(registry, event)
        handler.postAtFrontOfQueue(pendingEvent!!)
    }
}
