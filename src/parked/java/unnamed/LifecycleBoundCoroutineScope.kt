/*
 * Ties a coroutine context to an Android Lifecycle and cancels it once the lifecycle is destroyed.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class LifecycleBoundCoroutineScope(
    @JvmField val lifecycle: Lifecycle,
    override val coroutineContext: CoroutineContext
) : mL1(),
    LifecycleEventObserver {

    init {
        // A scope created after destruction is cancelled at once, since no later event would
        // cancel it.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            coroutineContext.cancel(null)
        }
    }

    override fun a(): Lifecycle {
        return lifecycle
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // DESTROYED is the lowest Lifecycle.State, so this check holds only when the state is
        // exactly DESTROYED.
        if (lifecycle.currentState.compareTo(Lifecycle.State.DESTROYED) <= 0) {
            // The observer is removed before cancelling, so no further events reach this object.
            lifecycle.removeObserver(this)
            coroutineContext.cancel(null)
        }
    }
}
