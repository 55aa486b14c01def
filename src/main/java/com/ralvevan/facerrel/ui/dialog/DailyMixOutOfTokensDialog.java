/*
 * Tells the user they are out of Daily Mix tokens, using an OK-only dialog with a tinted token
 * icon. The persisted "isOpen" flag, keyed by the simple class name, is set in onCreate and
 * cleared in onDestroy. OK only finishes the activity.
 */
package com.ralvevan.facerrel.ui.dialog;

import com.ralvevan.facerrel.R;
import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;

public class DailyMixOutOfTokensDialog extends SimpleWearableDialogActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set visibility of Cancel action
        this.setCancelVisible(false);

        //Update the persisted state flag
        new BooleanPreferenceState(this, DailyMixOutOfTokensDialog.class.getSimpleName() + "isOpen").set(true);
    }

    @Override
    public final String getHeading() {
        return getString(R.raw.wear_out_of_tokens_heading);
    }

    @Override
    public final String getMessage() {
        return getString(R.raw.wear_out_of_tokens_message);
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
        return R.drawable.ic_daily_mix_tokens;
    }

    @Override
    public final int getIconTint() {
        // Returns a color resource id, not a resolved color value.
        return R.color.wear_dialog_accent;
    }

    /**
     * The ClickListener to fire when the user taps the "OK" button.
     */
    public final class DismissClickListener extends OkClickListener {

        @Override
        public final void onClick(View view) {
            // The base OK handling runs before the activity finishes.
            super.onClick(view);

            //Close the dialog
            DailyMixOutOfTokensDialog.this.finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Clears the open flag before the base teardown.
        new BooleanPreferenceState(this, DailyMixOutOfTokensDialog.class.getSimpleName() + "isOpen").set(false);
        super.onDestroy();
    }
}
