/*
 * Fills in a dialog that always offers a cancel button, labelling its two buttons with the generic
 * skip and okay strings. The title and description come from getDialogTitle and getBody, which
 * both return null here. populateViews lets the parent populate the views first, then reads each
 * view field under the instance lock and uses it only if it is non-null.
 */
package com.ralvevan.facerrel.lib.ui.dialog;

import android.widget.TextView;

import com.ralvevan.facerrel.R;

public class PermissionReasonDialog extends SimpleDialogActivity {


    /**
     * @see SimpleDialogActivity#getDialogTitle()
     */
    @Override
    public final synchronized String getDialogTitle() {
        return null;
    }

    /**
     * @see SimpleDialogActivity#getDialogMessage()
     */
    @Override
    public final synchronized String getBody() {
        return null;
    }

    /**
     * @see SimpleDialogActivity#populateViews()
     */
    @Override
    public void populateViews() {
        // Runs before the overrides below, so the parent's values are replaced rather than
        // reapplied over these.
        super.populateViews();

        // Always show a cancel button
        this.showCancelButton();

        // Update all text fields
        this.setTitle(this.getDialogTitle());

        TextView descView;
        // Copy the field while holding the lock, then null-check the local copy, so a concurrent
        // reassignment cannot null it between the check and the setText call.
        synchronized (this) {
            descView = this.descriptionView;
        }
        if (descView != null) {
            descView.setText(this.getBody());
        }

        TextView cancelButton;
        synchronized (this) {
            cancelButton = this.cancelButton;
        }
        if (cancelButton != null) {
            cancelButton.setText(R.string.generic_skip);
        }

        TextView okayButton;
        synchronized (this) {
            okayButton = this.okayButton;
        }
        if (okayButton != null) {
            okayButton.setText(R.string.generic_okay);
        }

    }

}
