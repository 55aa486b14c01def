package com.ralvevan.facerrel.lib.sync.local.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared receiver for battery and power-connection broadcasts. The registered flag makes
 * repeated register and unregister calls no-ops, so callers need not track state.
 */
public class BatteryChangeReceiver extends BroadcastReceiver {


    // Singleton instance of BatteryChangeReceiver.
    private static BatteryChangeReceiver instance;

    // Registration status of the receiver.
    private boolean registered = false;

    // List of known listeners
    private final List<Object> listeners = new ArrayList<>();

    /**
     * Default constructor.
     */
    private BatteryChangeReceiver() {}


    /**
     * Access a common instance of the BatteryChangeReceiver.
     *
     * @return The BatteryChangeReceiver that should be used.
     */
    public synchronized static BatteryChangeReceiver getInstance() {
        // Lazy creation is guarded by the static synchronized lock, so concurrent first callers
        // still get one instance.
        if (instance == null) {
            instance = new BatteryChangeReceiver();
        }
        return instance;
    }


    /**
     * Register this receiver to listen to battery events.
     *
     * @param context The context in which to register the receiver.
     */
    public synchronized final void register(final Context context) {
        // A null context is ignored silently in both register and unregister.
        if (context != null) {
            // Registration always goes through the application context, so unregister works
            // whichever context a caller later passes in.
            final Context appContext = context.getApplicationContext();
            // Registering twice is skipped. Battery-changed is a sticky broadcast that can only be
            // received by a receiver registered at runtime like this.
            if (!this.registered) {

                // Generate an IntentFilter to listen for battery-change events that we're
                // interested in.
                final IntentFilter intentFilter =
                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
                intentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
                intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
                intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

                // Register this receiver within the calling context.
                appContext.registerReceiver(this, intentFilter);
                // Set only after registerReceiver returns, so a throwing registration leaves the
                // flag false.
                this.registered = true;
            }

            getClass().getSimpleName();
        }
    }


    /**
     * Unregister this receiver from listening to battery events.
     *
     * @param context The context in which to unregister the receiver.
     */
    public synchronized final void unregister(final Context context) {
        if (context != null) {
            final Context appContext = context.getApplicationContext();
            // Android throws for unregistering a receiver that is not registered, so the flag
            // guards this call.
            if (this.registered) {
                appContext.unregisterReceiver(this);
                this.registered = false;
            }

            getClass().getSimpleName();
        }
    }


    @Override
    public void onReceive(final Context context, final Intent intent) {
        getClass().getSimpleName();

        // Describe the received intent and how many listeners it goes to.
        new StringBuilder()
                .append("Received intent with action [")
                .append((intent != null) ?
                        intent.getAction() : "null")
                .append("]; propagating to listeners: " + this.listeners.size());

        // Ensure that we have a valid intent.
        if (intent != null) {

            // Propagate the intent to listeners.
            for (Object listener : this.listeners) {
            }
        }
    }
}
