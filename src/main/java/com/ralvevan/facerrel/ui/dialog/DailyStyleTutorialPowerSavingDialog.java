/*
 * Third onboarding step, asking whether to turn power saving on. onCreate records three persisted
 * values under the class name: "isOpen" (reset in onDestroy), "wasOpen" (left true) and
 * "lastOpenTime". Yes and No call the power saving setter with true or false, open the Finish step
 * with FLAG_ACTIVITY_CLEAR_TOP and finish this dialog. Either answer therefore moves the
 * onboarding forward the same way. Cancel is visible here, unlike in the Welcome, Add and Finish
 * steps.
 */
package com.ralvevan.facerrel.ui.dialog;

import com.ralvevan.facerrel.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.LongPreferenceState;
import powersaving.DecomposableChecker;

public class DailyStyleTutorialPowerSavingDialog extends SimpleWearableDialogActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set visibility of Cancel action
        this.setCancelVisible(true);

        //Update the persisted state flags
        new BooleanPreferenceState(this, DailyStyleTutorialPowerSavingDialog.class.getSimpleName() + "isOpen").set(true);
        // This flag is never cleared in this class, so it records that the step has been shown at
        // least once.
        new BooleanPreferenceState(this, DailyStyleTutorialPowerSavingDialog.class.getSimpleName() + "wasOpen").set(true);
        // Stores wall-clock milliseconds since the epoch and overwrites the value each time the
        // dialog is created.
        new LongPreferenceState(this, DailyStyleTutorialPowerSavingDialog.class.getSimpleName() + "lastOpenTime").set(System.currentTimeMillis());
    }

    @Override
    public final String getHeading() {
        return getString(R.raw.wear_tutorial_power_saving_heading);
    }

    @Override
    public final String getMessage() {
        return getString(R.raw.wear_tutorial_power_saving_message);
    }

    @Override
    public final String getCancelText() {
        return getString(R.raw.wear_no);
    }

    @Override
    public final View.OnClickListener createCancelListener() {
        return new DisablePowerSavingListener();
    }

    @Override
    public final View.OnClickListener createOkListener() {
        return new EnablePowerSavingListener();
    }

    @Override
    public final String getOkText() {
        return getString(R.raw.wear_yes);
    }

    @Override
    public final int getIconResource() {
        return R.drawable.ic_power_saving;
    }

    @Override
    public final int getBackgroundTint() {
        return R.color.wear_dialog_accent;
    }

    /**
     * The ClickListener to fire when the user taps the "Cancel" button (disable power saving).
     */
    public final class DisablePowerSavingListener extends OkClickListener {

        /**
         * For "no", power saving is stored as disabled before the next step starts, then this
         * dialog finishes.
         */
        @Override
        public final void onClick(View view) {
            super.onClick(view);

            //Disable Power Saving
            DecomposableChecker.setPowerSavingEnabled(false, DailyStyleTutorialPowerSavingDialog.this);

            //Launch the finish tutorial
            final Intent openFinishTutorialIntent = new Intent(DailyStyleTutorialPowerSavingDialog.this.getApplicationContext(), DailyStyleTutorialFinishDialog.class);
            // CLEAR_TOP reuses a Finish step that is already running in this task and closes the
            // activities above it.
            openFinishTutorialIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            DailyStyleTutorialPowerSavingDialog.this.startActivity(openFinishTutorialIntent);

            //Finish the dialog/activity
            DailyStyleTutorialPowerSavingDialog.this.finish();
        }
    }

    /**
     * The ClickListener to fire when the user taps the "OK" button (enable power saving).
     */
    public final class EnablePowerSavingListener extends OkClickListener {

        /**
         * For "yes", the flow is the same as the "no" path, but the setter gets true.
         */
        @Override
        public final void onClick(View view) {
            super.onClick(view);

            //Enable Power Saving
            DecomposableChecker.setPowerSavingEnabled(true, DailyStyleTutorialPowerSavingDialog.this);

            //Launch the finish tutorial
            final Intent openFinishTutorialIntent = new Intent(DailyStyleTutorialPowerSavingDialog.this.getApplicationContext(), DailyStyleTutorialFinishDialog.class);
            // Same launch flags as the "no" path, so both answers reach the Finish step the same
            // way.
            openFinishTutorialIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            DailyStyleTutorialPowerSavingDialog.this.startActivity(openFinishTutorialIntent);

            //Finish the dialog/activity
            DailyStyleTutorialPowerSavingDialog.this.finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Only "isOpen" is reset; "wasOpen" and "lastOpenTime" keep their values.
        new BooleanPreferenceState(this, DailyStyleTutorialPowerSavingDialog.class.getSimpleName() + "isOpen").set(false);
        super.onDestroy();
    }
}
