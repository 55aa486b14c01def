package com.ralvevan.facerrel.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;

/**
 * A one-button notice with a custom icon and tint. OK only closes it. The flag
 * "DailyMixOutOfTokensDialogisOpen" is true from onCreate until onDestroy.
 */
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
        return getString(2131820897);
    }

    @Override
    public final String getMessage() {
        return getString(2131820896);
    }

    @Override
    public final View.OnClickListener createOkListener() {
        return new DismissClickListener();
    }

    @Override
    public final String getOkText() {
        return getString(2131820722);
    }

    @Override
    public final int getIconResource() {
        return 2131231016;
    }

    @Override
    public final int getIconTint() {
        return 2131099742;
    }

    /**
     * The ClickListener to fire when the user taps the "OK" button.
     */
    public final class DismissClickListener extends OkClickListener {

        @Override
        public final void onClick(View view) {
            // The base OK handling runs first; nothing here depends on its result.
            super.onClick(view);

            //Close the dialog
            DailyMixOutOfTokensDialog.this.finish();
        }
    }

    @Override
    public final void onDestroy() {
        // The open flag is reset on every destroy, whichever way the dialog was closed.
        new BooleanPreferenceState(this, DailyMixOutOfTokensDialog.class.getSimpleName() + "isOpen").set(false);
        super.onDestroy();
    }
}
