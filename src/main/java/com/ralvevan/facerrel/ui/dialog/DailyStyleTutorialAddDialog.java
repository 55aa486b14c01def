/*
 * Second step of the daily style onboarding, which runs Welcome, Add, PowerSaving, then Finish. OK
 * ("next") opens the power saving step with FLAG_ACTIVITY_CLEAR_TOP and does not finish this
 * dialog. The Cancel listener ("skip") sets the shared "has_shown_explore_onboarding" flag and
 * finishes. Like the other steps, it keeps a class-named "isOpen" flag true from onCreate until
 * onDestroy.
 */
package com.ralvevan.facerrel.ui.dialog;

import com.ralvevan.facerrel.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;

public class DailyStyleTutorialAddDialog extends SimpleWearableDialogActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set visibility of Cancel action
        this.setCancelVisible(false);

        //Update the persisted state flag
        new BooleanPreferenceState(this, DailyStyleTutorialAddDialog.class.getSimpleName() + "isOpen").set(true);
    }

    @Override
    public final String getHeading() {
        return getString(R.raw.wear_tutorial_add_heading);
    }

    @Override
    public final String getMessage() {
        return getString(R.raw.wear_tutorial_add_message);
    }

    @Override
    public final String getCancelText() {
        return getString(R.raw.wear_skip);
    }

    @Override
    public final View.OnClickListener createCancelListener() {
        return new SkipOnboardingListener();
    }

    @Override
    public final View.OnClickListener createOkListener() {
        return new OpenPowerSavingTutorialListener();
    }

    @Override
    public final String getOkText() {
        return getString(R.raw.wear_next);
    }

    @Override
    public final int getIconResource() {
        return R.drawable.ic_tutorial_add;
    }

    @Override
    public final int getBackgroundTint() {
        // Tints the dialog background rather than the icon.
        return R.color.wear_dialog_accent;
    }

    /**
     * The ClickListener to fire when the user taps the "Cancel" button (skip onboarding).
     */
    public final class SkipOnboardingListener extends SimpleWearableDialogActivity.CancelClickListener {

        /**
         * Sets the fixed key "has_shown_explore_onboarding", the same key the Welcome and Finish
         * steps write, so skipping at any of these steps records the same state. It then finishes
         * this activity.
         */
        @Override
        public final void onClick(View view) {
            super.onClick(view);

            //Update the persisted state flag
            new BooleanPreferenceState(DailyStyleTutorialAddDialog.this, "has_shown_explore_onboarding").set(true);

            //Finish the dialog/activity
            DailyStyleTutorialAddDialog.this.finish();
        }
    }

    /**
     * The ClickListener to fire when the user taps the "OK" button (open power saving tutorial).
     */
    public final class OpenPowerSavingTutorialListener extends SimpleWearableDialogActivity.OkClickListener {

        /**
         * This listener does not call finish, so this step stays in the task below the step it
         * opens.
         */
        @Override
        public final void onClick(View view) {
            super.onClick(view);

            //Launch the power saving tutorial
            final Intent openPowerSavingTutorialIntent = new Intent(DailyStyleTutorialAddDialog.this.getApplicationContext(), DailyStyleTutorialPowerSavingDialog.class);
            // With CLEAR_TOP, if a power saving step is already running in this task, the
            // activities above it are closed instead of a second copy being stacked.
            openPowerSavingTutorialIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            DailyStyleTutorialAddDialog.this.startActivity(openPowerSavingTutorialIntent);
        }
    }

    @Override
    public final void onDestroy() {
        // Clears the open flag set in onCreate.
        new BooleanPreferenceState(this, DailyStyleTutorialAddDialog.class.getSimpleName() + "isOpen").set(false);
        super.onDestroy();
    }
}
