package com.ralvevan.facerrel.sync.local.cycler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * An implementation of a receiver which is notified when a known type of collection or user cycling
 * actually starts. This implementation does not check WHICH collection has begun cycling, only that
 * a collection has begun cycling. If a user desires a specific implementation, they can either
 * check for a matching cycle-ID in the subclassed implementation, or they can attach additional
 * filter-actions to fire on specific matching IDs.
 */
public abstract class StartedCyclingReceiver extends BroadcastReceiver {

    /**
     * The intent filter to use when registering this broadcast receiver.
     */
    public static final IntentFilter STARTED_FILTER = new IntentFilter("CyclerService.StartedCycling");

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts without the cycle-ID extra are ignored. Any other started broadcast fires the
        // callback whatever the ID, so subclasses cannot tell cycles apart here.
        if (intent != null && intent.hasExtra("CycleIDExtra")) {

            // TODO use cycleID to match only on 'our' collection that may have been cycled.
            intent.getStringExtra("CycleIDExtra");

            // Send along the callback.
            onCycleStarted();

        }
    }

    /**
     * Callback which is fired whenever a supported cycling action happens.
     */
    public abstract void onCycleStarted();

}
