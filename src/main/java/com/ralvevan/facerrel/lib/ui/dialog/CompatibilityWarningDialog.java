package com.ralvevan.facerrel.lib.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.R;

/**
 * Displays a compatibility warning dialog to the user.
 */
public class CompatibilityWarningDialog extends PaddedDialogActivity {

    @Override
    public String getBody() {
        return getString(R.string.compatibility_warning_dialog_body);
    }

    @Override
    public String getDialogTitle() {
        return getString(R.string.compatibility_warning_dialog_title);
    }

    @Override
    public View.OnClickListener createDismissListener() {
        // A new listener is made on each call; its click finishes this activity.
        return new CloseClickListener();
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Applied after the base class's onCreate has run, so the base setup comes first.
        setSingleButtonMode(true);
    }

    /**
     * Click listener that closes this dialog.
     */
    public class CloseClickListener extends SimpleDialogActivity.FinishActivityClickListenerBase {

        /**
         * Handle completion for this dialog's action by finishing the current activity.
         */
        @Override
        public void onClick(View view) {
            synchronized (CompatibilityWarningDialog.this) {
            }
            CompatibilityWarningDialog.this.finish();
        }
    }
}
