package com.ralvevan.facerrel.lib.statemachine.state

import com.ralvevan.facerrel.lib.statemachine.State
import com.ralvevan.facerrel.lib.sync.local.util.SyncConnectivityManager
import java.util.concurrent.atomic.AtomicReference

/**
 * A state which represents a period of time when device level connectivity has been established.
 */
class ConnectedState : ConnectivityState() {

    /**
     * Targets live in AtomicReferences so they can be set from a thread other than the one
     * delivering connectivity events. Both start unset.
     */
    private val connectingStateRef = AtomicReference<State>()
    private val disconnectedStateRef = AtomicReference<State>()

    /**
     * Set the state to use while device connection is under-way.
     *
     * @param state The State to transition to when connectivity is being established.
     */
    fun setConnectingState(state: State) {
        connectingStateRef.set(state)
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
        // CONNECTED is ignored because this state already stands for it. If the matching target
        // was never set, the event is dropped and no transition happens.
        when (connectivityState) {
            SyncConnectivityManager.ConnectivityState.CONNECTING -> connectingStateRef.get()
                ?.let { transitionToState(it) }
            SyncConnectivityManager.ConnectivityState.DISCONNECTED -> disconnectedStateRef.get()
                ?.let { transitionToState(it) }
            else -> {
                // No-op (don't process unused states).
            }
        }
    }

}
