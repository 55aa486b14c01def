/*
 * Shows the Daily Mix tutorial as an OK-only dialog that finishes when OK is tapped. onCreate
 * writes two persisted flags named after the class. "isOpen" is cleared again in onDestroy.
 * "wasOpen" is never reset here, so it stays true after the first showing.
 */
package com.ralvevan.facerrel.ui.dialog;

import com.ralvevan.facerrel.R;
import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;

public class DailyMixTutorialDialog extends SimpleWearableDialogActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set visibility of Cancel action
        this.setCancelVisible(false);

        //Update the persisted state flags
        new BooleanPreferenceState(this, DailyMixTutorialDialog.class.getSimpleName() + "isOpen").set(true);
        // Unlike "isOpen", this flag is not set back to false in onDestroy.
        new BooleanPreferenceState(this, DailyMixTutorialDialog.class.getSimpleName() + "wasOpen").set(true);

        // Makes the button row visible after the base setup has run.
        this.buttonRow.setVisibility(View.VISIBLE);
    }

    @Override
    public final String getHeading() {
        return getString(R.raw.wear_daily_mix_tutorial_heading);
    }

    @Override
    public final String getMessage() {
        return getString(R.raw.wear_daily_mix_tutorial_message);
    }

    @Override
    public final View.OnClickListener createOkListener() {
        return new DismissClickListener();
    }

    @Override
    public final String getOkText() {
        return getString(R.raw.wear_ok);
    }

    @Override
    public final int getIconResource() {
        return R.mipmap.ic_launcher;
    }

    /**
     * The ClickListener to fire when the user taps the "OK" button.
     */
    public final class DismissClickListener extends OkClickListener {

        @Override
        public final void onClick(View view) {
            super.onClick(view);

            //Close the dialog
            DailyMixTutorialDialog.this.finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Only "isOpen" is cleared here; "wasOpen" keeps its value.
        new BooleanPreferenceState(this, DailyMixTutorialDialog.class.getSimpleName() + "isOpen").set(false);
        super.onDestroy();
    }
}
