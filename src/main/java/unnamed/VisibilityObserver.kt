/*
 * Tracks whether a lifecycle owner is visible by mapping ON_START to Started and ON_STOP to
 * Stopped; every other event leaves the state unchanged.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class VisibilityObserver : LifecycleEventObserver {

    private companion object {
        val LOCK by lazy { Any() }
    }

    sealed class State {
        object Stopped : State()

        object Started : State()
    }

    /**
     * Starts as Started before any event arrives.
     */
    var state: State = State.Started

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> state = State.Started
            Lifecycle.Event.ON_STOP -> state = State.Stopped
            else -> Unit
        }
    }
}
