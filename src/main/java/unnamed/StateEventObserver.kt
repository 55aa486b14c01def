/*
 * Mirrors a lifecycle into a Compose MutableState so readers recompose on each transition.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle listener that publishes state changes
 */
class StateEventObserver(
        val stateHolder: MutableState<Lifecycle.State>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Stores the state the event leads into, so ON_PAUSE, for instance, writes STARTED.
        stateHolder.value = event.targetState
    }
}
