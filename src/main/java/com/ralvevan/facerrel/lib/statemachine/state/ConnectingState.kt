package com.ralvevan.facerrel.lib.statemachine.state

import com.ralvevan.facerrel.lib.statemachine.State
import com.ralvevan.facerrel.lib.sync.local.util.SyncConnectivityManager
import java.util.concurrent.atomic.AtomicReference

/**
 * A state which represents a period of time while device level connectivity is establishing, but
 * has not been established yet.
 */
class ConnectingState : ConnectivityState() {

    /**
     * Both targets start empty. Any connectivity event whose target has not been set leaves the
     * machine in this state.
     */
    private val connectedStateRef = AtomicReference<State>()
    private val disconnectedStateRef = AtomicReference<State>()

    /**
     * Set the state to use when device connection is established.
     *
     * @param state The State to transition to when connectivity is established.
     */
    fun setConnectedState(state: State) {
        connectedStateRef.set(state)
    }

    /**
     * Set the state to use when device connection is disrupted.
     *
     * @param state The State to transition to when connectivity is disrupted.
     */
    fun setDisconnectedState(state: State) {
        disconnectedStateRef.set(state)
    }

    /**
     * Called when the [SyncConnectivityManager]'s state changes.
     *
     * @param connectivityState State of device connectivity.
     */
    override fun onConnectivityStateChange(connectivityState: SyncConnectivityManager.ConnectivityState) {
        // CONNECTING is ignored because it is the level this state represents, so a repeated
        // CONNECTING never causes a transition.
        when (connectivityState) {
            SyncConnectivityManager.ConnectivityState.CONNECTED -> connectedStateRef.get()
                ?.let { transitionToState(it) }
            SyncConnectivityManager.ConnectivityState.DISCONNECTED -> disconnectedStateRef.get()
                ?.let { transitionToState(it) }
            else -> {
                // No-op (don't process unused states).
            }
        }
    }

}
