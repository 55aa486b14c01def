/*
 * Starts RemoteSyncService to prefetch metadata for one watchface, whose id is taken from a string
 * resource, then opens IndividualWatchDetailActivity for that id. The hand-off runs once,
 * triggered by whichever comes first: the sync-complete broadcast or a delayed fallback. Setting
 * onServiceDone to null marks the hand-off as done. onDestroy unregisters the receiver only if the
 * hand-off never ran.
 */
package com.ralvevan.facerrel.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.sync.RemoteSyncService;

/**
 * Splash screen that prefetches a watchface and then opens its detail screen.
 */
public class SplashActivity extends AppCompatActivity {
    public static final int NO_VALUE;
    public final Runnable finishRunnable = this::finish;
    private BroadcastReceiver onServiceDone;

    static {
        NO_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Prefetch the watchface metadata for IndividualWatchDetailActivity.
        Intent intent = new Intent(SplashActivity.this, RemoteSyncService.class);
        intent.putExtra("ExtraCMD", "CmdSyncParseWatchMetaData");
        String watchId = getString(R.string.deep_link_key);
        // Drops the first seven characters of deep_link_key; the resource must be at least seven
        // characters long or substring throws.
        final String watchfaceId = watchId.substring(7, watchId.length());
        intent.putExtra("WatchfaceIDs", new String[]{watchfaceId});
        startService(intent);

        // Register receiver
        onServiceDone = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregister receiver
                SplashActivity.this.unregisterReceiver(this);
                SplashActivity.this.onServiceDone = null;

                // Launch IndividualWatchDetailView activity
                Intent nextIntent = new Intent(SplashActivity.this, IndividualWatchDetailActivity.class);
                nextIntent.putExtra("AnalyticsOriginExtra", "IndividualWatchDetailActivity");
                nextIntent.putExtra("WatchfaceID", watchfaceId);
                SplashActivity.this.startActivity(nextIntent);

                // Override the animation of this screen
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                // Finish
                finish();
            }
        };
        ContextCompat.registerReceiver(this, onServiceDone, new IntentFilter("com.littlelabs.facer.ParseSyncComplete"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // After 1.5 seconds without the sync's end, open the detail screen anyway (it fetches the face itself)
        new Handler().postDelayed(() -> { if (onServiceDone != null) onServiceDone.onReceive(this, null); }, 1500L);
    }

    @Override
    public void onDestroy() {
        if (onServiceDone != null) {
            unregisterReceiver(onServiceDone);
            onServiceDone = null;
        }
        super.onDestroy();
    }
}
