package com.ralvevan.facerrel.ui.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.ui.view.SimpleView;
import com.ralvevan.facerrel.lib.utils.interfaces.Action;

/**
 * A SimpleView subclass to display an overlay over other content, indicating that the contained
 * Watchface model can be deleted.
 */
public class WatchfaceDeleteOverlayView extends SimpleView {

    /**
     * @see WatchfaceDeleteOverlayView#WatchfaceDeleteOverlayView(Context, AttributeSet, int)
     */
    public WatchfaceDeleteOverlayView(Context context) {
        super(context);
    }

    /**
     * @see WatchfaceDeleteOverlayView#WatchfaceDeleteOverlayView(Context, AttributeSet, int)
     */
    public WatchfaceDeleteOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @see WatchfaceDeleteOverlayView#WatchfaceDeleteOverlayView(Context, AttributeSet, int)
     */
    public WatchfaceDeleteOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @see WatchfaceDeleteOverlayView#WatchfaceDeleteOverlayView(Context, AttributeSet, int)
     */
    public WatchfaceDeleteOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * @return The ID of the layout resource which this implementation uses to display its View.
     */
    @Override
    protected @LayoutRes int getLayoutID() {
        // setupViews looks up the delete and back buttons in this layout. Either one may be
        // absent, and it is then skipped.
        return R.layout.view_watchface_delete_overlay;
    }

    /**
     * @return The ID of the subview which normally displays and handles taps for the subview's
     * deletion Action.
     */
    protected @IdRes int getDeleteButtonID() {
        return R.id.delete_button;
    }

    /**
     * @return The ID of the subview which normally hides the deletion overlay when tapped.
     */
    protected @IdRes int getBackButtonID() {
        return R.id.back_button;
    }

    /**
     * Called to set up event listeners for all relevant subviews within the View's root view.
     * This method should only be called when the View is initialized, or else if isDeleteable()
     * changes.
     *
     * @param context The Context currently being used to create the View.
     * @param rootView The rootView being set up.
     */
    @Override
    protected void setupViews(@NonNull Context context, @NonNull View rootView) {
        // Configure the delete button:
        final View deleteButton = rootView.findViewById(getDeleteButtonID());
        // setupViews also runs from setDeleteable, so the enabled state is recomputed each time.
        // The listeners are the same final instances, so repeated calls just reassign them.
        if (deleteButton != null) {

            // Only activate this delete button when the contained Watchface is deleteable:
            deleteButton.setEnabled(isDeleteable());

            // Set the delete button's click listener:
            deleteButton.setOnClickListener(getDeleteClickedListener());
        }

        // Configure the back button:
        final View backButton = rootView.findViewById(getBackButtonID());
        if (backButton != null) {
            // Set the back button's click listener:
            backButton.setOnClickListener(getBackClickedListener());
        }

        // Apply an OnTouchListener to the overlay root view to prevent event propagation:
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consuming every touch stops taps on the overlay from reaching content beneath
                // it. Clickable children such as the two buttons are dispatched the events first,
                // so they still receive their own clicks.
                return true;
            }
        });
    }

    /**
     * Holds an OnClickListener responsible for handling delete-button taps.
     */
    private final View.OnClickListener deleteClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // This delegates to an overridable method. Any attached Action runs before the overlay
            // hides itself. With no Action, a tap only hides the overlay.
            onDeleteClicked();
        }
    };

    /**
     * @return An OnClickListener responsible for handling delete-button taps.
     */
    private View.OnClickListener getDeleteClickedListener() {
        // Returns the same listener instance on every call.
        return deleteClickedListener;
    }

    /**
     * Holds an OnClickListener responsible for handling back-button taps.
     */
    private final View.OnClickListener backClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Back only hides the overlay. The Action never runs, and the deleteable flag is kept.
            onBackClicked();
        }
    };

    /**
     * @return An OnClickListener responsible for handling back-button taps.
     */
    private View.OnClickListener getBackClickedListener() {
        return backClickedListener;
    }

    /**
     * Called when the delete button in this View is tapped.
     */
    protected synchronized void onDeleteClicked() {

        // If an Action is attached:
        if (
            action != null
        ) {
            // Activate the Action:
            action.activate();
        }

        // Hide the View:
        setVisibility(View.GONE);
    }

    /**
     * Called when the back button in this View is tapped.
     */
    protected void onBackClicked() {

        // Hide the View:
        setVisibility(View.GONE);
    }

    /**
     * A reference to a deleteable flag, which indicates whether the View's delete button should be
     * enabled when the View is created.
     */
    private boolean isDeleteable = false;

    /**
     * @return A deleteable flag, which indicates whether the View's delete button should be enabled.
     */
    public synchronized boolean isDeleteable() {
        // The flag is read under the same lock that setDeleteable holds while writing it.
        return isDeleteable;
    }

    /**
     * Facilitates setup of a deleteable flag, which indicates whether the View's delete button
     * should be enabled.
     *
     * @param deleteable True if and only if the View's delete button should be enabled.
     */
    public synchronized void setDeleteable(boolean deleteable) {

        // Set the deleteable flag:
        isDeleteable = deleteable;

        // Retrieve the context and rootView, and ensure they both exist:
        Context context = getContext();
        // Before a root view exists, the flag is only stored. setupViews reads it whenever it
        // later runs.
        View rootView = getView();
        if (context != null && rootView != null) {

            // Reconfigure the rootView, based on the updated deleteable flag:
            setupViews(context, rootView);
        }
    }

    /**
     * A reference to an Action responsible for performing a deletion event.
     */
    private Action action;

    /**
     * Facilitates setup of an Action responsible for performing a deletion event.
     *
     * @param action The Action to attach to this View.
     */
    public synchronized void setDeleteAction(@NonNull Action action) {

        // This replaces any earlier Action. onDeleteClicked reads it under the same lock, so a tap
        // runs whichever Action was set last.
        this.action = action;
    }
}
