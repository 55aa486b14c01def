package com.ralvevan.facerrel.lib.ui.dialog;

import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvevan.facerrel.R;

/**
 * Base dialog for the watch. The layout must provide title, desc, cancel_button, okay_button and
 * loading views. Any that are missing or of another type leave their field null, and each step
 * using it is skipped.
 */
public abstract class SimpleWearableDialogActivity extends WearableActivity {

    // Views, representing the activity's view components.
    private TextView titleView;
    private TextView descriptionView;
    /**
     * Package-private so subclasses in this package can change visibility directly. These may be
     * null when the layout lacks them.
     */
    TextView loadingView;
    Button cancelButton;
    Button okayButton;

    // Callbacks for the cancel / okay button.
    private CancelCallback cancelCallback;
    private OkayCallback okayCallback;

    /**
     * Generic callback interface for pressing the okay button in a
     * SimpleWearableDialogActivity.
     */
    public interface OkayCallback { }

    /**
     * Generic callback interface for pressing the cancel button in a
     * SimpleWearableDialogActivity.
     */
    public interface CancelCallback { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window-feature request below must stay before setContentView. Android rejects
        // feature requests once content has been set.
        super.onCreate(savedInstanceState);

        // Strip the activity of its title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Display the SimpleWearableDialogActivity layout.
        setContentView(getLayoutID());

        // Populate our view references.
        synchronized (this) {
            // Assigned under the same lock as the synchronized getters, so they see the finished
            // references.
            View view = findViewById(R.id.title);
            this.titleView = (view != null && view instanceof TextView) ?
                    (TextView)view : null;
            view = findViewById(R.id.desc);
            this.descriptionView = (view != null && view instanceof TextView) ?
                    (TextView)view : null;
            view = findViewById(R.id.cancel_button);
            this.cancelButton = (view != null && view instanceof Button) ?
                    (Button)view : null;
            view = findViewById(R.id.okay_button);
            this.okayButton = (view != null && view instanceof Button) ?
                    (Button)view : null;
            view = findViewById(R.id.loading);
            this.loadingView = (view != null && view instanceof TextView) ?
                    (TextView)view : null;
        }
        initializeViews();

        // Set the dialog's title.
        TextView titleView = getTitleView();
        // getDialogTitle, getDialogBody and getOkayClickListener run inside the base onCreate.
        // Subclass overrides must not depend on state their own onCreate sets after
        // super.onCreate.
        if (titleView != null) {
            titleView.setText(getDialogTitle());
        }

        // Set the dialog's body text.
        TextView descView = getDescriptionView();
        if (descView != null) {
            descView.setText(getDialogBody());
        }

        // Attach click-listeners to the cancel and okay buttons.
        Button cancelButton = getCancelButton();
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new CancelClickListener());
        }
        Button okayButton = getOkayButton();
        if (okayButton != null) {
            okayButton.setOnClickListener(getOkayClickListener());
        }
    }


    /**
     * @return The title TextView, or null if not found.
     */
    private synchronized TextView getTitleView() {
        return titleView;
    }

    /**
     * @return The description TextView, or null if not found.
     */
    private synchronized TextView getDescriptionView() {
        return descriptionView;
    }

    /**
     * @return The cancel button, or null if not found.
     */
    protected synchronized Button getCancelButton() {
        return cancelButton;
    }

    /**
     * @return The okay button, or null if not found.
     */
    protected synchronized Button getOkayButton() {
        return okayButton;
    }

    /**
     * Display the cancel button on the dialog.
     */
    /**
     * The dialog's layout: one with title, desc, cancel_button, okay_button and loading views.
     */
    protected int getLayoutID() {
        return R.layout.activity_simple_wearable_dialog;
    }

    /**
     * Called once the views are bound, before their texts and listeners are set.
     */
    protected void initializeViews() {
    }

    /**
     * Whether the dialog offers its cancel button.
     */
    public final void setIsCancellable(boolean isCancellable) {
        final Button cancelButton = getCancelButton();
        if (cancelButton != null) {
            cancelButton.setVisibility(isCancellable ? View.VISIBLE : View.GONE);
        }
    }

    public final void showCancelButton() {
        // Works only after the base onCreate has set the reference. Before that, the lookup finds
        // null and nothing happens.
        final Button cancelButton = getCancelButton();
        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * @return The cancelCallback for this activity.
     */
    protected final synchronized CancelCallback getCancelCallback() {
        return cancelCallback;
    }

    /**
     * @return The okayCallback for this activity.
     */
    protected final synchronized OkayCallback getOkayCallback() {
        return okayCallback;
    }

    /**
     * @return A custom OnClickListener for the okay button.
     */
    protected View.OnClickListener getOkayClickListener() {
        // The default okay listener just closes the dialog.
        return new OkayClickListener();
    }


    /**
     * @return The dialog's title.
     */
    protected abstract String getDialogTitle();

    /**
     * @return The dialog's body text.
     */
    protected abstract String getDialogBody();

    /**
     * ClickListener implementation for handling interactions with the cancel button.
     */
    public final class CancelClickListener implements View.OnClickListener {
        protected CancelClickListener() { }

        /**
         * Cancel always finishes the dialog.
         */
        @Override
        public final void onClick(View view) {
            // Propagate the request to the cancel callback instance.
            getCancelCallback();

            // Exit the dialog.
            finish();
        }
    }

    /**
     * ClickListener implementation for handling interactions with the okay button.
     */
    public class OkayClickListener implements View.OnClickListener {

        protected OkayClickListener() { }

        /**
         * Subclasses overriding onClick close the dialog only if they call this.
         */
        @Override
        public void onClick(View view) {
            // Propagate the request to the okay callback instance.
            getOkayCallback();

            // Exit the dialog.
            finish();
        }
    }
}
