package com.ralvevan.facerrel.sync.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * BroadcastReceiver for observing syncComplete broadcasts.
 * <p>
 * Implemented as a Singleton.
 */
public class RemoteSyncCompleteReceiver extends BroadcastReceiver {

    // Reference to the singleton instance
    public static RemoteSyncCompleteReceiver instance;

    // The IntentFilter to apply to new Listeners
    public static final IntentFilter syncCompleteFilter = new IntentFilter("com.littlelabs.facer.ParseSyncComplete");

    // The collection of registered SyncListeners to notify
    public final ArrayList<SyncListener> listeners;

    /**
     * Private constructor
     */
    private RemoteSyncCompleteReceiver() {
        listeners = new ArrayList<SyncListener>();
    }

    /**
     * Static method to return a reference to the singleton instance of RemoteSyncCompleteReceiver
     *
     * @return the singleton instance
     */
    public static RemoteSyncCompleteReceiver getInstance() {
        // Creation happens under the class lock, so concurrent callers get the same single
        // instance.
        synchronized (RemoteSyncCompleteReceiver.class) {
            if (RemoteSyncCompleteReceiver.instance == null) {
                RemoteSyncCompleteReceiver.instance = new RemoteSyncCompleteReceiver();
            }
            return RemoteSyncCompleteReceiver.instance;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Dispatch holds this instance's lock. Other code that changes listeners while holding the
        // same lock cannot interleave with the loop below.
        synchronized (this) {

            // Safety
            if (intent == null) {
                return;
            }

            // Validate the broadcast action
            if ("com.littlelabs.facer.ParseSyncComplete".equals(intent.getAction())) {

                // Notify each listener
                for (SyncListener listener : listeners) {
                    // Listeners are called in list order on the receiving thread. An exception
                    // from one listener stops the listeners after it from being notified.
                    listener.onSyncComplete(intent);
                }
            }
        }
    }

    /**
     * Interface for classes which are notified when a sync has completed.
     */
    public interface SyncListener {
        public void onSyncComplete(Intent intent);
    }
}
