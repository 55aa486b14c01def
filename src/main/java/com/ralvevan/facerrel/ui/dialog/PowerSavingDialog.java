package com.ralvevan.facerrel.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.LongPreferenceState;
import powersaving.DecomposableChecker;

/**
 * Power-saving notice with OK and a visible Cancel. Only OK records acceptance; Cancel uses the
 * base class's default listener. It records that it was shown, and when.
 */
public class PowerSavingDialog extends SimpleWearableDialogActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set visibility of Cancel action
        this.setCancelVisible(true);

        //Update the persisted state flags
        new BooleanPreferenceState(this, PowerSavingDialog.class.getSimpleName() + "isOpen").set(true);
        // "PowerSavingDialogwasOpen" is set true here and never reset by this class.
        new BooleanPreferenceState(this, PowerSavingDialog.class.getSimpleName() + "wasOpen").set(true);
        // Epoch milliseconds of the latest opening, overwritten each time.
        new LongPreferenceState(this, PowerSavingDialog.class.getSimpleName() + "lastOpenTime").set(System.currentTimeMillis());
    }

    @Override
    public final String getHeading() {
        return getString(2131820907);
    }

    @Override
    public final String getMessage() {
        return getString(2131820906);
    }

    @Override
    public final String getCancelText() {
        return getString(2131820718);
    }

    @Override
    public final View.OnClickListener createOkListener() {
        return new ClosePowerSavingListener();
    }

    @Override
    public final String getOkText() {
        return getString(2131820736);
    }

    @Override
    public final int getIconResource() {
        return 2131231042;
    }

    @Override
    public final int getBackgroundTint() {
        return 2131099742;
    }

    /**
     * The ClickListener to fire when the user taps the "OK" button.
     */
    public final class ClosePowerSavingListener extends SimpleWearableDialogActivity.OkClickListener {

        @Override
        public final void onClick(View view) {
            super.onClick(view);

            // Acceptance is recorded before the dialog closes; the Cancel path never reaches this
            // call.
            DecomposableChecker.acceptPowerSaving(PowerSavingDialog.this);

            //Close the dialog
            PowerSavingDialog.this.finish();
        }
    }

    @Override
    public final void onDestroy() {
        new BooleanPreferenceState(this, PowerSavingDialog.class.getSimpleName() + "isOpen").set(false);
        super.onDestroy();
    }
}
