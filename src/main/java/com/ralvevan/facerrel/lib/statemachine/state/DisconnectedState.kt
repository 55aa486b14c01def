package com.ralvevan.facerrel.lib.statemachine.state

import com.ralvevan.facerrel.lib.statemachine.State
import com.ralvevan.facerrel.lib.sync.local.util.SyncConnectivityManager
import java.util.concurrent.atomic.AtomicReference

/**
 * A state which represents a period of time when device level connectivity has been disrupted.
 */
class DisconnectedState : ConnectivityState() {

    /**
     * Targets start unset and are held atomically, so they can be set off the event thread. An
     * event whose target is unset causes no transition.
     */
    private val connectedStateRef = AtomicReference<State>()
    private val connectingStateRef = AtomicReference<State>()

    /**
     * Set the state to use when device connection is established.
     *
     * @param state The State to transition to when connectivity is established.
     */
    fun setConnectedState(state: State) {
        connectedStateRef.set(state)
    }

    /**
     * Set the state to use while device connection is under-way.
     *
     * @param state The State to transition to when connectivity is being established.
     */
    fun setConnectingState(state: State) {
        connectingStateRef.set(state)
    }

    /**
     * Called when the [SyncConnectivityManager]'s state changes.
     *
     * @param connectivityState State of device connectivity.
     */
    override fun onConnectivityStateChange(connectivityState: SyncConnectivityManager.ConnectivityState) {
        // DISCONNECTED is ignored because this state already represents it.
        when (connectivityState) {
            SyncConnectivityManager.ConnectivityState.CONNECTED -> connectedStateRef.get()
                ?.let { transitionToState(it) }
            SyncConnectivityManager.ConnectivityState.CONNECTING -> connectingStateRef.get()
                ?.let { transitionToState(it) }
            else -> {
                // No-op (don't process unused states).
            }
        }
    }

}
