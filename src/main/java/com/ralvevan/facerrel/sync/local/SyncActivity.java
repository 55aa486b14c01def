package com.ralvevan.facerrel.sync.local;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;

import java.util.concurrent.TimeUnit;

/**
 * Simple activity to lock up the UI and display a loading spinner while a sync action is in progress.
 * The activity will remain visible until one of the following events occurs:
 *
 * 1.) A broadcast is received containing the action ACTION_FINISH
 * 2.) The Activity timeout expires (currently 3 minutes)
 */
public class SyncActivity extends Activity {

    /**
     * Broadcast action that ends this activity. DecompressionTask sends it with a 15 second
     * EXTRA_FINISH_TIMEOUT when decompression ends, whether or not it succeeded.
     */
    public static final String ACTION_FINISH = "com.facer.SyncActivity.ACTION_FINISH";
    public static final String EXTRA_FINISH_TIMEOUT = "FinishTimeoutExtra";
    public static final String EXTRA_WAS_SUCCESSFUL = "WasSuccessfulExtra";

    /**
     * Key of the preference that records whether the triple-tap toast was shown. Once it is set
     * true, the toast is never posted again.
     */
    public final static String PREFS_TRIPLE_TAP_NOTIFICATION_SHOWN = "TripleTapNotificationShownPref";

    private final Handler finishHandler = new Handler();

    /**
     * The Handler binds to the Looper of the thread that creates the activity. Both callers run on
     * the main thread, so finish() runs there too. Several delayed finishes can be pending at once,
     * and the earliest one to run ends the activity.
     */
    protected void finishDelayed(final long msDelay){
        //Finish the activity after the specified delay.
        Handler handler = finishHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, msDelay);
    }

    private final BroadcastReceiver completionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            //Validate data:
            if(intent != null && ACTION_FINISH.equals(intent.getAction())){

                //Fetch timeout extra:
                if(intent.hasExtra(EXTRA_FINISH_TIMEOUT)){
                    // The extra is known to be present here. A delay of zero or less finishes on
                    // the next pass of the message loop.
                    final long delayMS = intent.getLongExtra(EXTRA_FINISH_TIMEOUT, 0);

                    //Finish with the provided timeout:
                    finishDelayed(delayMS);
                }
                else{
                    //Finish immediately:
                    finish();
                }
            }
        }
    };

    /**
     * See superclass javadoc:
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Prevent the device from locking while this activity is up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Inflate view:
        setContentView(R.layout.syncview);

        //Display a loading animation:
        Animation loading = AnimationUtils.loadAnimation(this, R.anim.loading);
        final ImageView mLoader = (ImageView) findViewById(R.id.syncer);
        mLoader.setAnimation(loading);

        //Keep listening for broadcasts -- timeout for completion after 3 minutes:
        IntentFilter completionFilter = new IntentFilter(ACTION_FINISH);
        // This registration must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(completionReceiver, completionFilter);
        // This timeout runs alongside the broadcast. Whichever finish fires first closes the
        // spinner.
        finishDelayed(TimeUnit.MINUTES.toMillis(3));
    }

    /**
     * See superclass javadoc:
     */
    @Override
    protected void onDestroy() {
        // This runs on every destruction, whether caused by the broadcast or by the timeout. The
        // preference below limits the toast to a single showing.
        super.onDestroy();

        //Always unregister the receiver to avoid memory leaks:
        unregisterReceiver(completionReceiver);
        finishHandler.removeCallbacksAndMessages(null);

        //Show the triple-tap notification, if necessary:
        showTripleTapNotification(getApplicationContext());
    }

    /**
     * Shows a one-time notification telling users to Triple-Tap for quick toggles.
     *
     * @param context Context to load the notification shown state.
     */
    private static void showTripleTapNotification(final Context context){
        if(context != null){
            //Load pref state:
            final BooleanPreferenceState triggerNotificationPref =
                    new BooleanPreferenceState(context, PREFS_TRIPLE_TAP_NOTIFICATION_SHOWN);

            final Boolean hasShownNotification = triggerNotificationPref.get();
            // A null value means the preference was never stored, so it counts as not shown.
            if(hasShownNotification == null || !hasShownNotification) {

                //Send the notification:
                App app = App.getInstance();
                // The preference is set only after the toast is posted. Without an App instance,
                // the toast is retried on the next destruction.
                if (app != null) {
                    app.postToast("Nice! Triple Tap on the watch face to quickly switch to your other Facer faces.",
                            Toast.LENGTH_LONG, 500);

                    //Update pref:
                    triggerNotificationPref.set(true);
                }
            }
        }
    }
}
