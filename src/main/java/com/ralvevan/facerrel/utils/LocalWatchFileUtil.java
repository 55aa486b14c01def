/*
 * Fetches the watchface names by starting LocalWatchFileService and waiting for an
 * ACTION_WATCHNAMES_RETRIEVED broadcast whose EXTRA_WATCHFACE_NAMES array is passed to a listener.
 * The constructor registers the receiver, and getWatchNames stores the listener and starts the
 * service.
 */
package com.ralvevan.facerrel.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralvevan.facerrel.lib.utils.KotlinUtil;

public class LocalWatchFileUtil {

    private Context context;
    private BroadcastReceiver watchnamesRetrievedReceiver;
    private OnWatchNamesRetrievedListener onWatchNamesRetrievedListener;

    public static final String EXTRA_WATCHFACE_NAMES = "extraWatchfaceNames";
    public static final String ACTION_WATCHNAMES_RETRIEVED = "actionWatchNamesRetrieved";

    public LocalWatchFileUtil(Context context) {
        this.context = context;
        watchnamesRetrievedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering before anything else makes the receiver one-shot, so each instance
                // hands on at most one broadcast.
                LocalWatchFileUtil.this.context.unregisterReceiver(this);
                if (intent.getAction().equals(ACTION_WATCHNAMES_RETRIEVED))
                    handleWatchfaceNameIntent(intent);
            }
        };
        this.context.registerReceiver(watchnamesRetrievedReceiver, new IntentFilter(ACTION_WATCHNAMES_RETRIEVED));
    }

    public interface OnWatchNamesRetrievedListener {
        void onWatchNamesListRetrieved(String[] watchfaceNames);
    }

    // Local Watch Files Logic:
    private void handleWatchfaceNameIntent(Intent intent) {
        String[] watchfaceNames = intent.getStringArrayExtra(EXTRA_WATCHFACE_NAMES);
        // Without a listener the names are dropped; the array is null if the broadcast lacks the
        // extra.
        if (onWatchNamesRetrievedListener != null)
            onWatchNamesRetrievedListener.onWatchNamesListRetrieved(watchfaceNames);
    }
    public void getWatchNames(OnWatchNamesRetrievedListener onWatchNamesRetrievedListener) {
        if (onWatchNamesRetrievedListener == null)
            return;

        // Only the latest listener is kept, so a second call before the broadcast replaces the
        // first.
        this.onWatchNamesRetrievedListener = onWatchNamesRetrievedListener;
        Intent serviceIntent;
        serviceIntent = new Intent(this.context, LocalWatchFileService.class);
        KotlinUtil.safeStartService(this.context, serviceIntent);
    }
}
