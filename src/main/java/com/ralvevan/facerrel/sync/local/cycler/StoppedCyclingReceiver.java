package com.ralvevan.facerrel.sync.local.cycler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * An implementation of a receiver which is notified when a known type of collection or user cycling
 * actually stops. This implementation does not check WHICH collection has stopped cycling, only that
 * a collection has stopped cycling. If a user desires a specific implementation, they can either
 * check for a matching cycle-ID in the subclassed implementation, or they can attach additional
 * filter-actions to fire on specific matching IDs.
 */
public abstract class StoppedCyclingReceiver extends BroadcastReceiver {

    /**
     * The intent filter to use when registering this broadcast receiver.
     */
    public static final IntentFilter STOPPED_FILTER = new IntentFilter("CyclerService.StoppedCycling");

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts without the cycle-ID extra are ignored. The callback fires for every ID. When
        // the replacing hint is absent, isReplacing is reported as false.
        if (intent != null && intent.hasExtra("CycleIDExtra")) {

            // TODO use cycleID to match only on 'our' collection that may have been cycled.
            intent.getStringExtra("CycleIDExtra");

            // Unpack hint about the identity of the cycle starting after this one.
            boolean isReplacing = intent.getBooleanExtra("IsStartingNewCycleExtra", false);

            // Send along the callback.
            onCycleStopped(isReplacing);

        }
    }

    /**
     * Callback which is fired whenever a supported cycling action happens.
     * @param isReplacing hints that a new collection with a DIFFERENT identifier is now being
     *                    cycled in the background.
     */
    public abstract void onCycleStopped(boolean isReplacing);

}
