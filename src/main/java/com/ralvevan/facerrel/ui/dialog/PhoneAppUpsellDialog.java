/*
 * A wearable dialog activity that suggests installing the phone version of the app. It supplies
 * its layout, title and body text to SimpleWearableDialogActivity through overrides, and relabels
 * the two buttons once the base class has set up its views. Tapping the okay button first runs the
 * base class's click handling, then sends a store page intent to the paired phone through
 * RemoteIntent.
 */
package com.ralvevan.facerrel.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.wearable.intent.RemoteIntent;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.ui.dialog.SimpleWearableDialogActivity;

/**
 * DialogActivity that offers a suggestion of installing the mobile phone version of this
 * application.
 */
public class PhoneAppUpsellDialog extends SimpleWearableDialogActivity {

    // Constants
    public static final String CAPABILITY_PHONE_APP = "FACER_ANDROID_PHONE_APP";

    // Activity methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configure the initial state of the dialog
        setAmbientEnabled();
        setAutoResumeEnabled(true);
    }
    @Override
    protected void initializeViews() {
        // The base setup runs first so the buttons exist before they are looked up. Each getter is
        // null-checked, so a layout without that button keeps working.
        super.initializeViews();

        // Make this dialog cancellable by default
        setIsCancellable(true);
        Button cancelButton = getCancelButton();
        if (cancelButton != null) {
            cancelButton.setText("Skip");
        }
        Button okayButton = getOkayButton();
        if (okayButton != null) {
            okayButton.setText("Let's Go!");
        }
    }

    // SimpleWearableDialogActivity methods
    @Override
    protected int getLayoutID() {
        return R.layout.activity_phone_app_upsell;
    }
    @Override
    protected String getDialogTitle() {
        return "Phone App Recommended";
    }
    @Override
    protected String getDialogBody() {
        return "Explore more faces by getting Facer from Google Play on your mobile device. Would you like to install it now?";
    }
    @Override
    protected View.OnClickListener getOkayClickListener() {
        return new OnOkayClickedListener();
    }

    // Custom methods
    protected class OnOkayClickedListener extends SimpleWearableDialogActivity.OkayClickListener {
        @Override
        public void onClick(View view) {
            // The base okay handling runs before the store intent is sent.
            super.onClick(view);

            // Open an Intent to install Facer through the phone app store
            final Context context = PhoneAppUpsellDialog.this;
            if (context != null) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("market://details?id=com.example.facerrel"));

                // Run the intent
                RemoteIntent.startRemoteActivity(context, intent, null);
            }
        }
    }
}
