package com.ralvevan.facerrel.lib.statemachine.state

import com.ralvevan.facerrel.lib.statemachine.SelfDrivenState
import com.ralvevan.facerrel.lib.statemachine.State
import com.ralvevan.facerrel.lib.statemachine.StateMachine
import java.util.concurrent.atomic.AtomicReference

/**
 * An implementation of the [State] interface which wraps one of the app's other State
 * implementations. It appends behavior onto the wrapped state that enables it to be used as a child
 * of a State or StateMachine, or as the decorated state in a higher-order State implementation.
 */
class StateMachineStateWrapper(
    baseState: State,
    stateMachine: StateMachine
) : State by baseState, StateMachine by stateMachine {

    /**
     * This override replaces the delegated baseState.onEnter, so the wrapped state's own enter
     * logic is never called. If the current child is not an InactiveState, as on a first entry,
     * the current child is kept.
     */
    override fun onEnter(stateMachine: StateMachine, previousState: State?) {
        // Restore the state that was active before this wrapper was last exited.
        (getCurrentState() as? InactiveState)?.restorePreviousState()
    }

    /**
     * The InactiveState records the outgoing child as its previousState, which is what onEnter
     * later resumes.
     */
    override fun onExit(stateMachine: StateMachine, nextState: State?) {
        // Place the State in a context-less state while it is inactive.
        changeState(InactiveState())
    }

    /**
     * An implementation of the [State] interface that does nothing, other than remember the State
     * which immediately preceded it.
     */
    class InactiveState : SelfDrivenState() {

        /**
         * Null when there was no previous state or after exit. In either case restorePreviousState
         * does nothing.
         */
        private val prevStateRef: AtomicReference<State?> = AtomicReference()

        override fun initialize() = Unit

        fun restorePreviousState() {
            prevStateRef.get()?.let { transitionToState(it) }
        }

        override fun onEnter(stateMachine: StateMachine, previousState: State?) {
            super.onEnter(stateMachine, previousState)
            prevStateRef.set(previousState)
        }

        /**
         * Cleared on exit so a discarded InactiveState neither keeps the old child reachable nor
         * restores it a second time.
         */
        override fun onExit(stateMachine: StateMachine, nextState: State?) {
            super.onExit(stateMachine, nextState)
            prevStateRef.set(null)
        }

    }

}
