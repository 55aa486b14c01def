package com.ralvevan.facerrel.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;

/**
 * First onboarding step. OK opens the add step without closing this one. Cancel marks the
 * onboarding as shown and closes.
 */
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
        return getString(2131820891);
    }

    @Override
    public final String getMessage() {
        return getString(2131820890);
    }

    @Override
    public final String getCancelText() {
        // The skip label comes from a different string than the one used by the add and finish
        // steps.
        return getString(2131820734);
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
        return getString(2131820730);
    }

    @Override
    public final int getIconResource() {
        return 2131623936;
    }

    /**
     * The ClickListener to fire when the user taps the "Cancel" button (skip onboarding).
     */
    public final class SkipOnboardingListener extends SimpleWearableDialogActivity.CancelClickListener {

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

        @Override
        public final void onClick(View view) {
            super.onClick(view);

            //Launch the add tutorial
            final Intent openAddTutorialIntent = new Intent(DailyStyleTutorialWelcomeDialog.this.getApplicationContext(), DailyStyleTutorialAddDialog.class);
            // With CLEAR_TOP, an add dialog already in the task is reused, and anything above it
            // is cleared.
            openAddTutorialIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // This dialog is not finished, so Back from the add step returns to it.
            DailyStyleTutorialWelcomeDialog.this.startActivity(openAddTutorialIntent);
        }
    }

    @Override
    public final void onDestroy() {
        new BooleanPreferenceState(this, DailyStyleTutorialWelcomeDialog.class.getSimpleName() + "isOpen").set(false);
        super.onDestroy();
    }
}
