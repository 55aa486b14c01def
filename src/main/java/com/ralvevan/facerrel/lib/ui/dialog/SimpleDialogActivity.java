/*
 * Base activity for a small dialog with a title, a body text and two buttons. onCreate drops the
 * window title, inflates the layout from getLayoutResId, looks up the four views and calls
 * populateViews. populateViews fills the texts from getDialogTitle and getBody and wires the
 * buttons: cancel always finishes the activity, okay uses whatever createDismissListener returns.
 * Each view field is read under the activity's own lock and then used outside it.
 */
package com.ralvevan.facerrel.lib.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvevan.facerrel.R;

public abstract class SimpleDialogActivity extends Activity {

    public TextView titleView;

    public TextView descriptionView;

    public Button cancelButton;

    public Button okayButton;

    public abstract String getDialogTitle();

    public abstract String getBody();

    /**
     * An overriding layout may leave out any of the four ids; a missing view is simply left
     * unfilled.
     */
    public int getLayoutResId() {
        return R.layout.activity_simple_dialog;
    }

    /**
     * Hook for the okay button; the default only finishes the activity, while the permission
     * dialogs here return a listener that starts a task first.
     */
    public View.OnClickListener createDismissListener() {
        return new FinishActivityClickListenerBase();
    }

    public void populateViews() {

        TextView titleView;
        // Each field is copied to a local under the lock, so the null check and the use see the
        // same view.
        synchronized (this) {
            titleView = this.titleView;
        }
        if(titleView != null) {
            titleView.setText(getDialogTitle());
        }

        TextView descriptionView;
        synchronized (this) {
            descriptionView = this.descriptionView;
        }
        if(descriptionView != null) {
            descriptionView.setText(getBody());
        }

        Button cancelButton;
        synchronized (this) {
            cancelButton = this.cancelButton;
        }
        if(cancelButton != null) {
            cancelButton.setText(getString(R.string.generic_skip));
            // Cancel gets the final listener, so subclasses cannot change what it does; it only
            // closes the dialog.
            cancelButton.setOnClickListener(new FinishActivityClickListener());
        }

        Button okayButton;
        synchronized (this) {
            okayButton = this.okayButton;
        }
        if(okayButton != null) {
            okayButton.setText(getString(R.string.generic_okay));
            okayButton.setOnClickListener(createDismissListener());
        }

    }

    /**
     * With one button only the okay button shows; otherwise the cancel button shows beside it.
     */
    public final void setSingleButtonMode(boolean singleButton) {
        Button cancelButton;
        synchronized (this) {
            cancelButton = this.cancelButton;
        }
        if (cancelButton != null) {
            cancelButton.setVisibility(singleButton ? View.GONE : View.VISIBLE);
        }
    }

    public final void showCancelButton() {

        Button cancelButton;
        synchronized (this) {
            cancelButton = this.cancelButton;
        }
        if(cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(getLayoutResId());

        synchronized (this) {

            View view;

            view = findViewById(R.id.title);
            // A view that is missing or of the wrong type leaves the field null instead of failing
            // with a cast error.
            this.titleView = (view == null) || !(view instanceof TextView) ? null : (TextView) view;

            view = findViewById(R.id.desc);
            this.descriptionView = (view == null) || !(view instanceof TextView) ? null : (TextView) view;

            view = findViewById(R.id.cancel_button);
            this.cancelButton = (view == null) || !(view instanceof Button) ? null : (Button) view;

            view = findViewById(R.id.okay_button);
            this.okayButton = (view == null) || !(view instanceof Button) ? null : (Button) view;

        }

        // Runs last, after all four fields are set, because it skips any that are still null.
        populateViews();

    }

    public class FinishActivityClickListenerBase implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            SimpleDialogActivity activity;
            synchronized (SimpleDialogActivity.this) {
                activity = SimpleDialogActivity.this;
            }
            activity.finish();
        }

    }

    public final class FinishActivityClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            SimpleDialogActivity activity;
            synchronized (SimpleDialogActivity.this) {
                activity = SimpleDialogActivity.this;
            }
            activity.finish();
        }

    }

}
