package com.ralvevan.facerrel.lib.ui.slipstream.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ralvevan.facerrel.lib.ui.view.BaseRecyclerView;

/**
 * Abstract {@link BaseTargetView} implementation that holds references to its
 * {@link BaseRecyclerView}, an emptyview to present when the list is empty, and a loading
 * spinner view.
 *
 */
public abstract class BaseRecyclerTargetView<T, L> extends BaseTargetView<T> {

    /**
     * Internal reference to the {@link BaseRecyclerView} instance associated with this view.
     */
    public BaseRecyclerView<L> listView;

    /**
     * Internal reference to the emptyview for the listview returned from this target view.
     */
    public View emptyView;

    /**
     * Internal reference to the loading spinner view for this target view.
     */
    public View spinnerView;

    /**
     * Creates a new default {@link BaseRecyclerTargetView} instance.
     *
     * @param context {@link Context} associated with this view.
     */
    public BaseRecyclerTargetView(Context context) {
        this(context, null);
    }

    /**
     * Creates a new default {@link BaseRecyclerTargetView} instance.
     *
     * @param context {@link Context} associated with this view.
     * @param attrs   {@link AttributeSet} associated with this view.
     */
    public BaseRecyclerTargetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates a new default {@link BaseRecyclerTargetView} instance.
     *
     * @param context      {@link Context} associated with this view.
     * @param attrs        {@link AttributeSet} associated with this view.
     * @param defStyleAttr Default style for this view.
     */
    public BaseRecyclerTargetView(Context context, AttributeSet attrs, int defStyleAttr) {
        // createView runs inside super and sets listView, emptyView and spinnerView. These fields
        // have no initializers; adding one would clear them once super returns.
        super(context, attrs, defStyleAttr);
    }

    /**
     * Implementation method to return the {@link View} ID constant used to load the emptyview
     * associated with this view.
     *
     * @return Returns the view ID constant to be used to load the emptyview for this
     * RecyclerView view.
     */
    public abstract int getEmptyViewID();

    /**
     * Implementation method to return the {@link BaseRecyclerView} ID constant used to load the
     * RecyclerView instance contained within this view.
     *
     * @return Returns the listview ID constant to be used to load the RecyclerView for use within
     * this recyclerview view.
     */
    public abstract int getListViewID();

    /**
     * Implementation method to return the {@link View} ID constant used to load the spinner view
     * associated with this recyclerview view.
     *
     * @return Returns the view ID constant to be used to load the spinner view for this
     * recyclerview view.
     */
    public abstract int getSpinnerViewID();

    /**
     * Returns the instance of {@link View} that references the emptyview for the listview
     * associated with this target view.
     *
     * @return The emptyview, or null if none was found.
     */
    public synchronized View getEmptyView() {
        // The getters lock on this, as createView does, so a read never overlaps the assignment of
        // the three references.
        return this.emptyView;
    }

    /**
     * Returns the instance of {@link BaseRecyclerView} that references the listview
     * contained within this target view.
     *
     * @return The listview, or null if none was found.
     */
    public synchronized BaseRecyclerView<L> getListView() {
        return this.listView;
    }

    /**
     * Returns the spinner {@link View} object associated with this target view.
     *
     * @return The spinner view, or null if none was found.
     */
    public synchronized View getSpinnerView() {
        return this.spinnerView;
    }

    /**
     * Creates and inflates the view that this target should populate with data.
     *
     * @see BaseTargetView#createView(Context)
     *
     * @param context The {@link Context} used to inflate the view.
     * @return The inflated view, or null if no view could be created.
     */
    @Override
    public synchronized View createView(final Context context) {
        final View view = super.createView(context);
        // On a null view the three references are left untouched, which during construction means
        // null.
        if (view != null) {
            // Assign the recyclerview
            View listView = view.findViewById(this.getListViewID());
            // If the view with the list id is not a BaseRecyclerView, listView stays unset, so
            // callers must handle null.
            if ((listView != null) && (listView instanceof BaseRecyclerView)) {
                try {
                    // The cast cannot check L at runtime, so the element type is not verified
                    // here.
                    this.listView = (BaseRecyclerView<L>) listView;

                } catch (ClassCastException ex) {
                    Log.w("BaseRecyclerTargetView", "Encountered an exception " +
                            "while attempting to find an appropriate RecyclerView instance; " +
                            "returning null.", ex);
                }
            }
            // Either view is null when the layout has no such id; setSpinnerState checks both
            // before use.
            this.emptyView = view.findViewById(this.getEmptyViewID());
            this.spinnerView = view.findViewById(this.getSpinnerViewID());
        } else {
            // Null view; return null
            return null;
        }

        // Return a reference to the inflated, populated view
        return view;
    }

    /**
     * Updates the current loading state of the target view.
     *
     * @see BaseTargetView#setSpinnerState(boolean)
     *
     * @param loading false to show the loading spinner and hide the list, or true to hide the
     * spinner and show the list.
     */
    @Override
    public void setSpinnerState(boolean loading) {
        super.setSpinnerState(loading);
        // Each reference is read once through its getter, so the later null checks and uses see
        // the same objects.
        BaseRecyclerView baseRecyclerView = this.getListView();
        View emptyView = this.getEmptyView();
        View spinnerView = this.getSpinnerView();
        // Without a list the count is 0 and the list block below is skipped, but the spinner is
        // still updated.
        int count = (baseRecyclerView != null) ? baseRecyclerView.getCount() : 0;

        // Check the recyclerview and emptyview
        if (baseRecyclerView != null) {
            // Here true means loading has finished. The empty view is hidden when items exist
            // and shown otherwise.
            if (loading) {
                // Show the listview, hiding the emptyview if there are items
                baseRecyclerView.setVisibility(View.VISIBLE);
                if (emptyView != null) {
                    emptyView.setVisibility((count > 0) ? View.GONE : View.VISIBLE);
                }
            } else {
                // Hide the listview and the emptyview
                baseRecyclerView.setVisibility(View.GONE);
                if (emptyView != null) {
                    emptyView.setVisibility((count > 0) ? View.GONE : View.GONE);
                }
            }
        }

        // Check the spinner
        if (spinnerView != null) {
            // The spinner is the inverse of the flag: visible on false, gone on true.
            spinnerView.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }

}
