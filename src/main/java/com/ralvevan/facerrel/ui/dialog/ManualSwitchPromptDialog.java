package com.ralvevan.facerrel.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;
import web.UrlLauncher;

/**
 * Prompt asking the user to switch the watch face manually, with a link to a tutorial.
 */
public class ManualSwitchPromptDialog extends SimpleWearableDialogActivity {

    /**
     * Click listener for the "Got It" button (finishes the activity).
     */
    public final class GotItClickListener extends SimpleWearableDialogActivity.OkClickListener {

        @Override
        public final void onClick(View v) {
            // Base-class click handling runs before the activity is finished.
            super.onClick(v);

            //Close the activity
            ManualSwitchPromptDialog.this.finish();
        }
    }

    /**
     * Click listener for the "See Tutorial" button (opens a URL).
     */
    public final class TutorialClickListener extends SimpleWearableDialogActivity.CancelClickListener {

        @Override
        public final void onClick(View v) {
            // Base-class click handling runs first, then the tutorial opens, then the activity
            // finishes.
            super.onClick(v);

            //Open the tutorial page
            UrlLauncher.open(v.getContext(),
                    "https://help.watchfaces.example/hc/en-us/articles/14770567950747",
                    true);

            //Close the activity
            ManualSwitchPromptDialog.this.finish();
        }
    }

    @Override
    public final String getOkText() {
        return getString(R.string.generic_got_it);
    }

    @Override
    public final View.OnClickListener createOkListener() {
        return new GotItClickListener();
    }

    @Override
    public final String getMessage() {
        return getString(R.string.set_facer_as_watchface);
    }

    @Override
    public final String getHeading() {
        return getString(R.string.manual_switch_dialog_title);
    }

    /**
     * The open flag is set on every creation, including recreation, and only onDestroy clears it
     * again.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelVisible(true);

        //Mark the dialog as open
        new BooleanPreferenceState(this, "ManualSwitchPromptDialogisOpen").set(true);
    }

    /**
     * The key must match the one set in onCreate exactly, or the flag stays true after the dialog
     * has closed. It is cleared here before the base class tears down.
     */
    @Override
    public final void onDestroy() {
        //Mark the dialog as closed
        new BooleanPreferenceState(this, "ManualSwitchPromptDialogisOpen").set(false);

        super.onDestroy();
    }

    @Override
    public final String getCancelText() {
        return getString(R.string.see_tutorial);
    }

    @Override
    public final View.OnClickListener createCancelListener() {
        return new TutorialClickListener();
    }
}
