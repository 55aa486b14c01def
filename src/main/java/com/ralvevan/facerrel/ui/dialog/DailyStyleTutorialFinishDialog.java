/*
 * Last step of the daily style onboarding. Both actions set "has_shown_explore_onboarding" to true
 * and finish the dialog. Skip does only that. OK ("let's go") first starts the picker activity
 * with the Daily Mix item preselected through the "DEFAULT_ITEM_EXTRA" extra. The class-named
 * "isOpen" flag is true from onCreate until onDestroy.
 */
package com.ralvevan.facerrel.ui.dialog;

import com.ralvevan.facerrel.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.ui.activity.FacerPickerActivity;
import com.ralvevan.facerrel.ui.view.FacerPickerTargetView;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;

public class DailyStyleTutorialFinishDialog extends SimpleWearableDialogActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set visibility of Cancel action
        this.setCancelVisible(false);

        //Update the persisted state flag
        new BooleanPreferenceState(this, DailyStyleTutorialFinishDialog.class.getSimpleName() + "isOpen").set(true);
    }

    @Override
    public final String getHeading() {
        return getString(R.raw.wear_tutorial_finish_heading);
    }

    @Override
    public final String getMessage() {
        return getString(R.raw.wear_tutorial_finish_message);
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
        return new OpenFacerPickerListener();
    }

    @Override
    public final String getOkText() {
        return getString(R.raw.wear_lets_go);
    }

    @Override
    public final int getIconResource() {
        return R.drawable.ic_tutorial_finish;
    }

    @Override
    public final int getBackgroundTint() {
        // Uses a different accent color from the wear_dialog_accent used by the Add and
        // PowerSaving steps.
        return R.color.wear_dialog_finish_accent;
    }

    /**
     * The ClickListener to fire when the user taps the "Cancel" button (skip onboarding).
     */
    public final class SkipOnboardingListener extends SimpleWearableDialogActivity.CancelClickListener {

        /**
         * Same skip path as the Welcome and Add steps: the shared onboarding flag is set, then the
         * activity finishes.
         */
        @Override
        public final void onClick(View view) {
            super.onClick(view);

            //Update the persisted state flag
            new BooleanPreferenceState(DailyStyleTutorialFinishDialog.this, "has_shown_explore_onboarding").set(true);

            //Finish the dialog/activity
            DailyStyleTutorialFinishDialog.this.finish();
        }
    }

    /**
     * The ClickListener to fire when the user taps the "OK" button (open FacerPicker to Daily Mix).
     */
    public final class OpenFacerPickerListener extends SimpleWearableDialogActivity.OkClickListener {

        /**
         * The picker is started first, then the onboarding flag is set, then this dialog finishes.
         * This is the only step whose OK path also marks onboarding as shown.
         */
        @Override
        public final void onClick(View view) {
            super.onClick(view);

            //Launch the FacerPickerActivity
            final Intent facerPickerIntent = new Intent(DailyStyleTutorialFinishDialog.this.getApplicationContext(), FacerPickerActivity.class);
            // The intent is built with the application context, and FLAG_ACTIVITY_NEW_TASK starts
            // the picker in a new task.
            facerPickerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The enum value is passed as a Serializable extra, so the picker must read it back
            // under the same "DEFAULT_ITEM_EXTRA" key.
            facerPickerIntent.putExtra("DEFAULT_ITEM_EXTRA", FacerPickerTargetView.PickerItem.DAILY_MIX);
            DailyStyleTutorialFinishDialog.this.startActivity(facerPickerIntent);

            //Update the persisted state flag
            new BooleanPreferenceState(DailyStyleTutorialFinishDialog.this, "has_shown_explore_onboarding").set(true);

            //Finish the dialog/activity
            DailyStyleTutorialFinishDialog.this.finish();
        }
    }

    @Override
    public final void onDestroy() {
        new BooleanPreferenceState(this, DailyStyleTutorialFinishDialog.class.getSimpleName() + "isOpen").set(false);
        // The base teardown runs after the open flag is cleared.
        super.onDestroy();
    }
}
