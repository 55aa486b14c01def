/*
 * Logs each received broadcast intent at warning level and takes no other action.
 */
package com.ralvevan.facerrel.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Basic receiver for Facer installation detection.
 */
public class OnFacerInstalledReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's string form is appended, so its action shows in the log.
        Log.w("OnFacerInstalledReceiver", "Facer installation detected: " + intent);
    }
}
