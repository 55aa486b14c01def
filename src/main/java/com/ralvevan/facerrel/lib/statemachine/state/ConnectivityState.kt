package com.ralvevan.facerrel.lib.statemachine.state

import android.util.Log
import com.ralvevan.facerrel.lib.statemachine.SelfDrivenState
import com.ralvevan.facerrel.lib.sync.local.util.SyncConnectivityManager

/**
 * An abstract base class for a state which represents a level of connectivity. Connectivity-level
 * State implementations utilize the [SyncConnectivityManager] to power state transitions.
 */
abstract class ConnectivityState : SelfDrivenState() {

    /**
     * Events whose state component is null are skipped. An error from the observable is only
     * logged, and since an error ends an Rx subscription, later connectivity changes no longer
     * reach this state. The subscription is added to disposable so it shares that container's
     * lifetime.
     */
    override fun initialize() {
        // Subscribe to connectivity events from the SyncConnectivityManager.
        disposable.add(
            SyncConnectivityManager.connectionObservable.subscribe(
                { (_, state) ->
                    // Notify subclass of the new connection state (if not null).
                    state?.let { onConnectivityStateChange(it) }
                },
                { error ->
                    // Log an error (unlikely, but possible, and we should handle it).
                    Log.w(
                        ConnectivityState::class.java.simpleName,
                        "Encountered an Exception while subscribed to " +
                                "SyncConnectivityManager; state updates may fail.",
                        error
                    )
                }
            )
        )
    }

    /**
     * Called when the [SyncConnectivityManager]'s state changes.
     *
     * @param connectivityState State of device connectivity.
     */
    protected abstract fun onConnectivityStateChange(
        connectivityState: SyncConnectivityManager.ConnectivityState
    )

}
