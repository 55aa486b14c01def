/*
 * First onboarding step. OK ("next") opens the Add step with FLAG_ACTIVITY_CLEAR_TOP and does not
 * finish this dialog, so the dialog stays below the next step. Skip sets
 * "has_shown_explore_onboarding" and finishes. The class-named "isOpen" flag is true from onCreate
 * until onDestroy.
 */
package com.ralvevan.facerrel.ui.dialog;

import com.ralvevan.facerrel.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;

public class DailyStyleTutorialWelcomeDialog extends SimpleWearableDialogActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set visibility of Cancel action
        this.setCancelVisible(false);

        //Update the persisted state flag
        new BooleanPreferenceState(this, DailyStyleTutorialWelcomeDialog.class.getSimpleName() + "isOpen").set(true);
    }

    @Override
    public final String getHeading() {
        return getString(R.raw.wear_tutorial_welcome_heading);
    }

    @Override
    public final String getMessage() {
        return getString(R.raw.wear_tutorial_welcome_message);
    }

    @Override
    public final String getCancelText() {
        return getString(R.raw.wear_skip_tutorial);
    }

    @Override
    public final View.OnClickListener createCancelListener() {
        return new SkipOnboardingListener();
    }

    @Override
    public final View.OnClickListener createOkListener() {
        return new OpenAddTutorialListener();
    }

    @Override
    public final String getOkText() {
        return getString(R.raw.wear_next);
    }

    @Override
    public final int getIconResource() {
        // Shows the app's launcher icon, the same icon the Daily Mix tutorial uses.
        return R.mipmap.ic_launcher;
    }

    /**
     * The ClickListener to fire when the user taps the "Cancel" button (skip onboarding).
     */
    public final class SkipOnboardingListener extends SimpleWearableDialogActivity.CancelClickListener {

        /**
         * Skipping here records onboarding as shown, so the later steps never run.
         */
        @Override
        public final void onClick(View view) {
            super.onClick(view);

            //Update the persisted state flag
            new BooleanPreferenceState(DailyStyleTutorialWelcomeDialog.this, "has_shown_explore_onboarding").set(true);

            //Finish the dialog/activity
            DailyStyleTutorialWelcomeDialog.this.finish();
        }
    }

    /**
     * The ClickListener to fire when the user taps the "OK" button (open add tutorial).
     */
    public final class OpenAddTutorialListener extends SimpleWearableDialogActivity.OkClickListener {

        /**
         * This listener does not call finish, so this step stays open beneath the Add step.
         */
        @Override
        public final void onClick(View view) {
            super.onClick(view);

            //Launch the add tutorial
            final Intent openAddTutorialIntent = new Intent(DailyStyleTutorialWelcomeDialog.this.getApplicationContext(), DailyStyleTutorialAddDialog.class);
            // CLEAR_TOP reuses an Add step that is already running in this task instead of
            // stacking another copy.
            openAddTutorialIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            DailyStyleTutorialWelcomeDialog.this.startActivity(openAddTutorialIntent);
        }
    }

    @Override
    public final void onDestroy() {
        // Clears the open flag set in onCreate.
        new BooleanPreferenceState(this, DailyStyleTutorialWelcomeDialog.class.getSimpleName() + "isOpen").set(false);
        super.onDestroy();
    }
}
