package com.ralvevan.facerrel.lib.engine.render.clearsky.test;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.util.Log;

import com.ralvevan.facerrel.lib.complication.CanvasComplicationService;

import java.util.concurrent.atomic.AtomicInteger;


/**
 * An Activity that launches the complications provider chooser for the provided
 * complication ID.
 *
 */
public class ChooserLauncherActivity extends android.app.Activity {

    // An incremental counter so that request codes stay unique,
    // even when this Activity is destroyed/recreated.
    public static final AtomicInteger requestCodeCounter = new AtomicInteger(0);

    // The int ID of the complication to display in the chooser.
    public int complicationId = -1;

    // Whether this instance has already launched the chooser.
    private boolean chooserLaunched = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result closes this activity below, including cancellation or a result without
        // provider info.
        super.onActivityResult(requestCode, resultCode, data);

        // Log the request code and result code.
        Log.e("ChooserLauncherActivity", "Recieved complication chooser result code [" + resultCode + "] for request code [" + requestCode + "]");

        // If this request returned a valid result, read the chosen complication provider.
        if (resultCode == RESULT_OK && data != null
                && data.hasExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO")) {

            // TODO: TEST COMPLICATION HANDOFF
            ComplicationProviderInfo info = data.getParcelableExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO");
        }

        // Finishing after any result keeps one chooser round trip per activity instance.
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read the int ID of the complication from the intent.
        Intent i = this.getIntent();
        // When the extra is missing, complicationId stays -1, which is also the default passed to
        // getIntExtra.
        if (i != null && i.hasExtra("android.support.wearable.complications.EXTRA_COMPLICATION_ID")) {
            complicationId = i.getIntExtra("android.support.wearable.complications.EXTRA_COMPLICATION_ID", -1);
        }
    }

    @Override
    public final void onStart() {
        // onStart runs on every start, and each launch draws a new request code from the static
        // counter, so codes keep increasing across recreated instances.
        super.onStart();
        if (chooserLaunched) {
            return;
        }
        chooserLaunched = true;

        // Create a ComponentName for the Clearsky CanvasComplicationService.
        ComponentName name = new ComponentName(getApplicationContext(), CanvasComplicationService.class);

        // Launch the chooser for the listed complication type.
        this.startActivityForResult(
                ComplicationHelperActivity.createProviderChooserHelperIntent(getApplicationContext(),
                        name,
                        complicationId,
                        3),
                requestCodeCounter.getAndAdd(1));

        Log.e("ChooserLauncherActivity", "Attempted to launch Complication Provider Chooser.");
    }
}
