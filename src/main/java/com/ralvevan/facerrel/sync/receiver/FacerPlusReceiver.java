package com.ralvevan.facerrel.sync.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * {@link BroadcastReceiver} implementation for watching for changes in a user's 'Pro' state,
 * for components which need to be enabled/disabled based on this state.
 */
public abstract class FacerPlusReceiver extends BroadcastReceiver {

    // Action to watch for, when Facer Plus has been enabled
    public static final IntentFilter enableFilter = new IntentFilter("enable-facer-plus");

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Safety
        if (intent == null) {
            return;
        }

        // Any non-null intent triggers onEnable. The action is not checked here, so the filter
        // this receiver is registered with decides which broadcasts reach it.
        onEnable();
    }

    /**
     * Abstract method to notify observers that a user's 'Pro' state has changed
     */
    public abstract void onEnable();
}
