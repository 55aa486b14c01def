package com.ralvevan.facerrel.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.widget.Toast;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.analytics.AnalyticsEventBuilder;
import com.ralvevan.facerrel.lib.file.FileWatchfaceCache;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState;
import com.ralvevan.facerrel.ui.fragment.WatchfaceSelectorFragment;
import com.ralvevan.facerrel.utils.ActivityRelaunchTracker;
import com.ralvevan.facerrel.utils.BuildHelper;

/**
 * Default watchface host activity.
 */
public class WatchfaceControlActivity extends FragmentActivity {

    /**
     * A local BroadcastReceiver instance.
     */
    private final BroadcastReceiver listUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Display Toast
            App app = App.getInstance();
            // With no App instance the removal is not announced.
            if(app != null) {
                app.postToast("Watchface Deleted", Toast.LENGTH_SHORT);
            }

            synchronized(this) {
                WatchfaceSelectorFragment fragment = selectorFragment;
            }

        }
    };
    /**
     * A reference to the Fragment that retains and manages the Watchface Selector UI.
     */
    private WatchfaceSelectorFragment selectorFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Retrieve and cache the active watchface ID:
        StringPreferenceState currentWatchfaceState
                = new StringPreferenceState(this,"selected_watchface");
        // This is read before the branch so both the forward and the relaunch paths pass the same
        // stored ID.
        String watchfaceID = currentWatchfaceState.get();

        //If this build only supports a single watchface, forward to the settings activity:
        if(BuildHelper.isWearIndividualBuild()) {
            // In single-watchface builds this activity finishes at once, and the return skips the
            // layout, fragment lookup and receiver registration.
            Intent intent = new Intent(this, WatchfaceSettingsActivity.class);
            intent.putExtra("WatchfaceID", watchfaceID);
            startActivity(intent);

            finish();
            return;
        }

        //Otherwise, defer to the switcher flow:
        //Attach a layout:
        setContentView(getLayoutID());

        //Check whether this event requires a relaunch of the settings activity:
        ActivityRelaunchTracker tracker = new ActivityRelaunchTracker(this);
        // The settings activity opens on top, while this activity stays alive and finishes its own
        // setup below.
        if(tracker.shouldRelaunch()) {
            Intent settingsIntent = new Intent(this, WatchfaceSettingsActivity.class);
            settingsIntent.putExtra("WatchfaceID", watchfaceID);
            startActivity(settingsIntent);
        }

        //Retrieve a reference to the Watchface Selector UI:
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the selector fragment by this tag; the
        // instanceof check skips any other fragment stored under it.
        Fragment fragment = fm.findFragmentByTag(getWatchfaceSelectorTag());
        if(fragment != null && fragment instanceof WatchfaceSelectorFragment) {
            synchronized(this) {
                WatchfaceSelectorFragment selectorFragment = (WatchfaceSelectorFragment) fragment;
                this.selectorFragment = selectorFragment;
            }
        }

        //Register a BroadcastReceiver for watchface file removal:
        IntentFilter filter = new IntentFilter(FileWatchfaceCache.ACTION_FILE_REMOVED);
        // The receiver is registered in onCreate and removed in onDestroy, so removals are heard
        // even while the activity is in the background.
        ContextCompat.registerReceiver(this, listUpdateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsEventBuilder eventBuilder
                = new AnalyticsEventBuilder(this, "Wear Watchface Switcher Opened");
        eventBuilder.trackEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // This throws IllegalArgumentException when nothing was registered, as after the
            // single-watchface early return, and the exception is ignored.
            unregisterReceiver(listUpdateReceiver);
        } catch(Exception e) {
            //Ignore.
        } //e.g. IllegalArgumentException
    }

    /**
     * @return the default Activity layout ID.
     */
    protected @LayoutRes int getLayoutID() {
        return R.layout.activity_watchface_control;
    }

    /**
     * @return a String Tag used to identify and recover {@link WatchfaceSelectorFragment}
     * instances.
     */
    protected String getWatchfaceSelectorTag() {
        // This must equal the tag the selector fragment is added with, or the lookup in onCreate
        // finds nothing.
        return "contentFragment";
    }
}
