/*
 * Base for simple watch dialogs that show an icon, a title, a message and up to two buttons.
 * onCreate inflates one shared layout and looks up each view, keeping null for any view that is
 * absent or of an unexpected type. It then fills the views from overridable hooks: heading,
 * message, icon, tints, button labels and button listeners. Because the hooks run inside
 * super.onCreate, an override must not depend on state that a subclass sets after calling super.
 * Views are read into locals under the activity's lock, and both default button listeners close
 * the activity.
 */
package com.ralvevan.facerrel.ui.dialog;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvevan.facerrel.R;

public abstract class SimpleWearableDialogActivity extends WearableActivity {

    /**
     * Instance variables
     */
    public ImageView iconView;
    /**
     * Hidden unconditionally in onCreate, like the animation view, so a subclass must set it
     * visible again to show it.
     */
    public ImageView hintIcon;
    public LottieAnimationView animationView;
    public TextView titleView;
    public TextView messageView;
    public Button cancelButton;
    public Button okButton;
    public TextView statusText;
    public ProgressBar progressBar;
    /**
     * The button row and spacer are kept as plain View without a type check, so any view carrying
     * these ids is stored.
     */
    public View buttonRow;
    public View spacerView;

    /**
     * Concrete base implementation which launches our dialog's UI.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        //Create the activity
        super.onCreate(savedInstanceState);

        //Remove the title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Set the content view
        setContentView(R.layout.activity_wearable_dialog);

        // Lets this WearableActivity keep running in the watch's ambient mode rather than being
        // closed when the screen dims.
        setAmbientEnabled();
        // Each lookup yields null when the id is missing or the view has another type, so later
        // code tests for null instead of risking a ClassCastException.
        synchronized (this) {
            View bindView = findViewById(R.id.dialog_icon);
            this.iconView = (bindView == null || !(bindView instanceof ImageView)) ? null : ((ImageView) bindView);
            bindView = findViewById(R.id.dialog_hint_icon);
            this.hintIcon = (bindView == null || !(bindView instanceof ImageView)) ? null : ((ImageView) bindView);
            bindView = findViewById(R.id.dialog_animation);
            this.animationView = (bindView == null || !(bindView instanceof LottieAnimationView)) ? null : ((LottieAnimationView) bindView);
            bindView = findViewById(R.id.dialog_title);
            this.titleView = (bindView == null || !(bindView instanceof TextView)) ? null : ((TextView) bindView);
            bindView = findViewById(R.id.dialog_message);
            this.messageView = (bindView == null || !(bindView instanceof TextView)) ? null : ((TextView) bindView);
            bindView = findViewById(R.id.dialog_cancel);
            this.cancelButton = (bindView == null || !(bindView instanceof Button)) ? null : ((Button) bindView);
            bindView = findViewById(R.id.dialog_ok);
            this.okButton = (bindView == null || !(bindView instanceof Button)) ? null : ((Button) bindView);
            bindView = findViewById(R.id.dialog_status_text);
            this.statusText = (bindView == null || !(bindView instanceof TextView)) ? null : ((TextView) bindView);
            bindView = findViewById(R.id.dialog_loading_progress);
            this.progressBar = (bindView == null || !(bindView instanceof ProgressBar)) ? null : ((ProgressBar) bindView);
            this.buttonRow = findViewById(R.id.dialog_button_row);
            this.spacerView = findViewById(R.id.dialog_spacer);
        }

        //Apply layout properties
        TextView availableView;
        // Each field is copied to a local under the lock, and the local is then used for both the
        // null test and the update.
        synchronized (this) {
            availableView = this.titleView;
        }
        if (availableView != null) {
            availableView.setText(getHeading());
        }
        synchronized (this) {
            availableView = this.messageView;
        }
        if (availableView != null) {
            availableView.setText(getMessage());
        }
        ImageView iconView;
        synchronized (this) {
            iconView = this.iconView;
        }
        if (iconView != null) {
            // getIconResource must return a drawable resource id; the theme argument is null, so
            // the drawable is loaded unthemed.
            iconView.setImageDrawable(getResources().getDrawable(getIconResource(), null));
            // -1 means no tint. With the defaults, getIconTint returns -1 and the image is left as
            // is, while getBackgroundTint returns a colour resource and the icon background is
            // tinted.
            if (getIconTint() != -1) {
                iconView.setImageTintList(ColorStateList.valueOf(getResources().getColor(getIconTint())));
            }
            if (getBackgroundTint() != -1) {
                iconView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(getBackgroundTint())));
            }
        }
        ImageView hintIcon;
        synchronized (this) {
            hintIcon = this.hintIcon;
        }
        if (hintIcon != null) {
            // The base dialog always starts with the hint icon and the animation hidden.
            hintIcon.setVisibility(View.GONE);
        }
        View animationView;
        synchronized (this) {
            animationView = this.animationView;
        }
        if (animationView != null) {
            animationView.setVisibility(View.GONE);
        }

        //Bind buttons if present
        synchronized (this) {
            // Button extends TextView, so the same local holds each button before its label and
            // listener are set.
            availableView = this.cancelButton;
        }
        if (availableView != null) {
            ((Button) availableView).setText(getCancelText());
            // The listener factories are called once per onCreate, so a subclass that overrides
            // them swaps the button behaviour without touching the binding code.
            availableView.setOnClickListener(createCancelListener());
        }
        synchronized (this) {
            availableView = this.okButton;
        }
        if (availableView != null) {
            ((Button) availableView).setText(getOkText());
            availableView.setOnClickListener(createOkListener());
        }
    }

    /**
     * Background tint color resource for the icon, or -1 for none.
     */
    public int getBackgroundTint() {
        // Default background tint for the icon; return -1 from an override to leave the background
        // untinted.
        return R.color.wear_dialog_icon_background;
    }

    /**
     * Icon tint color resource, or -1 for none.
     */
    public int getIconTint() {
        // No icon tint by default.
        return -1;
    }

    /**
     * Get the heading (title) for this activity. Consumers should override this method to provide a specific setting.
     */
    public abstract String getHeading();

    /**
     * Icon drawable resource for the activity.
     */
    public int getIconResource() {
        // Default icon; subclasses override this hook to show their own drawable.
        return R.drawable.ic_dialog_default;
    }

    /**
     * Message text for the activity.
     */
    public abstract String getMessage();

    /**
     * Update the visibility of the "Cancel" button, if present.
     */
    public final void setCancelVisible(final boolean shouldShow) {
        // Uses GONE rather than INVISIBLE, so a hidden button frees its space. This does nothing
        // if called before onCreate binds the button or when the layout has none.
        View availableView;
        synchronized (this) {
            availableView = this.cancelButton;
        }
        if (availableView != null) {
            if (shouldShow) {
                availableView.setVisibility(View.VISIBLE);
            } else {
                availableView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Label for the "Cancel" button.
     */
    public String getCancelText() {
        // A fixed English label, not a string resource.
        return "Cancel";
    }

    /**
     * Listener for the "Cancel" button.
     */
    public View.OnClickListener createCancelListener() {
        return new CancelClickListener();
    }

    /**
     * Label for the "OK" button.
     */
    public String getOkText() {
        return "OK";
    }

    /**
     * Listener for the "OK" button.
     */
    public View.OnClickListener createOkListener() {
        return new OkClickListener();
    }

    /**
     * Update UI for a "loading" state.
     */
    public final void showLoadingState() {
        //Show progress bar & status text
        progressBar.setVisibility(View.VISIBLE);
        // Unlike the other methods, this one uses the fields without null checks, so it needs
        // onCreate to have run and all five views present in the layout.
        statusText.setVisibility(View.VISIBLE);
        //Clear buttons & visible text
        cancelButton.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
    }

    /**
     * Closes the dialog.
     */
    public class CancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            synchronized (SimpleWearableDialogActivity.this) {
            }
            // Closing the activity is the whole default behaviour; subclass listeners call
            // super.onClick to keep it.
            SimpleWearableDialogActivity.this.finish();
        }
    }

    /**
     * Closes the dialog.
     */
    public class OkClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            synchronized (SimpleWearableDialogActivity.this) {
            }
            // Same as the cancel behaviour; subclasses replace createOkListener to add work before
            // this finish.
            SimpleWearableDialogActivity.this.finish();
        }
    }


}
