/*
 * Shows a one-button dialog telling the user to continue on the phone. onCreate hides Cancel and
 * sets a persisted "isOpen" flag keyed by the class name, and onDestroy clears it. Tapping OK
 * starts the Wear confirmation activity with its open-on-phone animation, then finishes this
 * dialog.
 */
package com.ralvevan.facerrel.ui.dialog;

import com.ralvevan.facerrel.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.wear.activity.ConfirmationActivity;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;

public class ContinueOnPhoneDialog extends SimpleWearableDialogActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set visibility of Cancel action
        this.setCancelVisible(false);

        //Update the persisted state flag
        new BooleanPreferenceState(this, ContinueOnPhoneDialog.class.getSimpleName() + "isOpen").set(true);
    }

    @Override
    public final String getHeading() {
        return getString(R.raw.wear_continue_on_phone);
    }

    @Override
    public final String getMessage() {
        // The message is empty, so the heading alone carries the text.
        return "";
    }

    @Override
    public final View.OnClickListener createOkListener() {
        return new OpenOnPhoneListener();
    }

    @Override
    public final String getOkText() {
        return getString(R.raw.wear_ok);
    }

    /**
     * The ClickListener to fire when the user taps the "OK" button.
     */
    public final class OpenOnPhoneListener extends SimpleWearableDialogActivity.OkClickListener {

        @Override
        public final void onClick(View view) {
            super.onClick(view);

            // The confirmation activity is started before this dialog finishes, so the finish does
            // not cut off the launch.
            final Intent openOnPhoneIntent = new Intent(ContinueOnPhoneDialog.this, ConfirmationActivity.class);
            openOnPhoneIntent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
            // The confirmation message reuses the same string as the heading.
            openOnPhoneIntent.putExtra(ConfirmationActivity.EXTRA_MESSAGE, getString(R.raw.wear_continue_on_phone));
            startActivity(openOnPhoneIntent);

            //Close the dialog
            ContinueOnPhoneDialog.this.finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Pairs with the write in onCreate; the key is the same class-name-plus-"isOpen" string.
        new BooleanPreferenceState(this, ContinueOnPhoneDialog.class.getSimpleName() + "isOpen").set(false);
        super.onDestroy();
    }
}
