/*
 * Standalone prompt asking the user to accept power saving. onCreate sets "isOpen", "wasOpen" and
 * "lastOpenTime" under the class name, the same three keys the onboarding power saving step writes
 * under its own name. onDestroy clears only "isOpen". Yes calls the checker's accept method and
 * finishes. No cancel listener is overridden here, so "not now" uses the base cancel behaviour.
 */
package com.ralvevan.facerrel.ui.dialog;

import com.ralvevan.facerrel.R;
import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.LongPreferenceState;
import powersaving.DecomposableChecker;

public class PowerSavingDialog extends SimpleWearableDialogActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set visibility of Cancel action
        this.setCancelVisible(true);

        //Update the persisted state flags
        new BooleanPreferenceState(this, PowerSavingDialog.class.getSimpleName() + "isOpen").set(true);
        new BooleanPreferenceState(this, PowerSavingDialog.class.getSimpleName() + "wasOpen").set(true);
        // Stores wall-clock milliseconds, replaced each time the prompt is created.
        new LongPreferenceState(this, PowerSavingDialog.class.getSimpleName() + "lastOpenTime").set(System.currentTimeMillis());
    }

    @Override
    public final String getHeading() {
        return getString(R.raw.wear_power_saving_heading);
    }

    @Override
    public final String getMessage() {
        return getString(R.raw.wear_power_saving_message);
    }

    @Override
    public final String getCancelText() {
        return getString(R.raw.wear_not_now);
    }

    @Override
    public final View.OnClickListener createOkListener() {
        return new ClosePowerSavingListener();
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
     * The ClickListener to fire when the user taps the "OK" button.
     */
    public final class ClosePowerSavingListener extends SimpleWearableDialogActivity.OkClickListener {

        @Override
        public final void onClick(View view) {
            super.onClick(view);

            // The acceptance is recorded with this activity as context before the activity
            // finishes.
            DecomposableChecker.acceptPowerSaving(PowerSavingDialog.this);

            //Close the dialog
            PowerSavingDialog.this.finish();
        }
    }

    @Override
    public final void onDestroy() {
        // The "wasOpen" and "lastOpenTime" values are left as they are.
        new BooleanPreferenceState(this, PowerSavingDialog.class.getSimpleName() + "isOpen").set(false);
        super.onDestroy();
    }
}
