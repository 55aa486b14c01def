package com.ralvevan.facerrel.lib.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.ralvevan.facerrel.lib.utils.receiver.ReceiverAggregator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An abstract Class that can be used to efficiently create multiple Snackbars
 * that are dynamically triggered from a registered BroadcastReceiver.
 */
public abstract class AbsIntentSnackbar {

    /**
     * A shared action that should be used to trigger this Snackbar.
     */
    public static final String ACTION_SHOW_SNACKBAR = "ShowSnackbarAction";

    /**
     * An integer Extra key for the Snackbar's unique ID.
     */
    public static final String EXTRA_SNACKBAR_ID = "SnackbarIDExtra";

    /**
     * The default IntentFilter to be used when triggering this Receiver.
     */
    private static final IntentFilter DEFAULT_INTENT_FILTER = new IntentFilter(ACTION_SHOW_SNACKBAR);

    /**
     * Status of whether the snackbar receiver is registered.
     */
    public static boolean isRegistered = false;

    /**
     * A Map of unique Snackbar IDs to AbsIntentSnackbar instances.
     */
    private static final Map<Integer, AbsIntentSnackbar> attachedSnackbars = new HashMap<Integer, AbsIntentSnackbar>();

    /**
     * A receiver shared by all Snackbars. This receiver references the
     * EXTRA_SNACKBAR_ID extra value and uses a static Map of attached
     * Snackbars to efficiently call the show() method of interested Snackbars.
     */
    public static final BroadcastReceiver receiver = new BroadcastReceiver() {

        // Only intents carrying an int ID extra reach a Snackbar. A missing extra is ignored. An
        // extra of another type yields the -1 default and is dropped, as is any negative ID.
        public void onReceive(Context context, Intent intent) {

            // If the Intent contains an integer snackbar ID, attempt to
            // contact the Snackbar with an
            // identical ID (if one exists) about this update:
            if (intent.hasExtra(AbsIntentSnackbar.EXTRA_SNACKBAR_ID)) {

                // Obtain the Snackbar ID:
                int snackbarID = intent.getIntExtra(AbsIntentSnackbar.EXTRA_SNACKBAR_ID, -1);

                // Only a valid, attached ID can receive this update:
                if ((snackbarID > -1) && (attachedSnackbars.containsKey(snackbarID))) {
                    try {
                        // Obtain a reference to the specified target:
                        AbsIntentSnackbar snackbar = attachedSnackbars.get(snackbarID);
                        // Exceptions from a subclass's show() are caught and logged here, so one
                        // failing Snackbar does not escape the shared receiver.
                        snackbar.show(context, intent);
                    } catch (Exception e) {
                        Log.w(AbsIntentSnackbar.class.getSimpleName(),
                                "Unable to show Snackbar [" + snackbarID + "] due to Exception; aborting.", e);
                    }
                }
            }
        }
    };

    /**
     * Register this SnackbarBroadcastReceiver with the passed-in Context so
     * that it may be triggered for future Snackbars.
     */
    public synchronized static void register(final Context context) {

        // Only perform a registration if this client isn't already registered.
        if (!AbsIntentSnackbar.isRegistered && context != null) {
            // The flag is static, so only one registration is tracked across all Contexts. Later
            // calls with another Context do nothing until unregister() clears it.
            ContextCompat.registerReceiver(context, AbsIntentSnackbar.receiver, AbsIntentSnackbar.DEFAULT_INTENT_FILTER,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            AbsIntentSnackbar.isRegistered = true;
        }
    }

    /**
     * Unregister this SnackbarBroadcastReceiver with the passed-in Context so
     * that it may be not triggered for future Snackbars.
     */
    public synchronized static void unregister(final Context context) {

        // Only perform an unregister if this client is already registered.
        if (AbsIntentSnackbar.isRegistered && context != null) {
            context.unregisterReceiver(AbsIntentSnackbar.receiver);
            // The flag is cleared only after unregisterReceiver() returns; if that call throws,
            // the flag stays true.
            AbsIntentSnackbar.isRegistered = false;
        }
    }

    /**
     * Attach this Snackbar to a given ReceiverAggregator so that this
     * instance's receiver can be uniquely registered.
     */
    public synchronized static void attachToAggregator(final ReceiverAggregator aggregator) {

        // If the aggregator is valid, register with it:
        if (aggregator != null) {
            // This path does not touch isRegistered. Registration through the aggregator is
            // separate from register() and unregister().
            aggregator.registerReceiver(receiver, DEFAULT_INTENT_FILTER);
        }
    }

    /**
     * Returns a unique integer to be used to identify this Snackbar component.
     */
    protected abstract int getSnackbarID();

    /**
     * Show this Snackbar.
     */
    protected abstract void show(final Context context, final Intent intent);

    /**
     * Attach this instance to the shared Map of currently-attached Snackbars.
     * If a unique Snackbar ID has not been configured, the operation will be
     * aborted (and this Snackbar will be unusable).
     */
    public final void attach() {

        // If a valid ID has been specified, save this Snackbar:
        if (this.getSnackbarID() >= 0) {
            synchronized (AbsIntentSnackbar.class) {
                // An instance already attached under any key is not added again. A different
                // instance with the same ID replaces the earlier one. getSnackbarID() is called
                // twice, so it must return a stable value.
                if (!attachedSnackbars.containsValue(this)) {
                    attachedSnackbars.put(this.getSnackbarID(), this);
                }
            }
        }
    }

    /**
     * Unattach this instance from the shared Map of currently-attached
     * Snackbars.
     */
    public final void unattach() {

        synchronized (AbsIntentSnackbar.class) {

            // If this Snackbar is found in the Map of attached Snackbars,
            // remove it:
            if (attachedSnackbars.containsValue(this)) {

                // Search for the key of this snackbar:
                Iterator<Integer> iterator = attachedSnackbars.keySet().iterator();
                while (iterator.hasNext()) {
                    int id = iterator.next();
                    // Identity comparison. attach() keeps an instance under at most one key, so
                    // the first match is the only one. Removing through the map while iterating
                    // its key set is safe only because the loop breaks right after.
                    if (attachedSnackbars.get(id) == this) {
                        attachedSnackbars.remove(id);
                        break;
                    }
                }
            }
        }
    }
}
