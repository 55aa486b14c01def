package com.ralvevan.facerrel.lib.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * A simple BroadcastReceiver class that can also provide its own IntentFilter,
 * and which distills the result of a cross-device Ping (either to Android or
 * to Tizen) into a callback for success or failure.
 */
public abstract class PingResultReceiver extends BroadcastReceiver {

    /**
     * A log-friendly name for the class, also used as a prefix for the actions and extras.
     */
    private static final String TAG = PingResultReceiver.class.getSimpleName();

    /**
     * The intent action that corresponds to a Ping to an Android device.
     */
    public static final String PING_ANDROID_ACTION = TAG + ".pingAndroidAction";

    /**
     * The intent action that corresponds to a Ping to the Tizen watch.
     */
    public static final String PING_TIZEN_ACTION = TAG + ".pingTizenAction";

    /**
     * An extra key for storing the boolean result of the ping.
     */
    public static final String EXTRA_RESULT = TAG + ".pingResult";

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent i) {

        // A null intent carries no result, so neither callback runs.
        if(i == null)
            return;

        // Ignore intents that carry no action.
        final String action = i.getAction();
        if(action == null)
            return;

        // Determine if the ping was successful.
        final boolean isSuccess = i.getBooleanExtra(EXTRA_RESULT, false);

        // Run the appropriate callback.
        if(isSuccess) {
            // The Android and Tizen actions are never compared, so both kinds of ping report
            // through the same two callbacks.
            this.onPingSuccess();
        } else {
            // A missing EXTRA_RESULT reads as false, so an intent without it reports failure.
            this.onPingFailure();
        }
    }

    /**
     * @return an IntentFilter that can be used to register this receiver.
     */
    public static IntentFilter getIntentFilter() {
        // Matching both ping actions lets one registered receiver hear Android and Tizen results
        // alike.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PING_ANDROID_ACTION);
        intentFilter.addAction(PING_TIZEN_ACTION);

        return intentFilter;
    }

    /**
     * A callback routine to report that the ping was successful.
     */
    abstract protected void onPingSuccess();

    /**
     * A callback routine to report that the ping failed.
     */
    abstract protected void onPingFailure();
}
