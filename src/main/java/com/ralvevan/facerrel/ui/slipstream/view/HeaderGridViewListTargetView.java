package com.ralvevan.facerrel.ui.slipstream.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseTargetView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.List;

/**
 * A class representing the View that shows a spinner and a GridView with a configurable list of
 * items, and above which is a configurable header.
 *
 * @param <T> The type of items contained in the list.
 */
public abstract class HeaderGridViewListTargetView<T> extends BaseTargetView<List<T>> {

    /**
     * Cached instance of the Adapter reference to be used to populate the grid view.
     */
    public ArrayAdapter<T> adapter;

    /**
     * Set only when the found view is a GridViewWithHeaderAndFooter. Otherwise it stays null, and
     * the header and adapter steps in createView are skipped.
     */
    public GridViewWithHeaderAndFooter gridView;

    /**
     * Null when the layout has no view with getEmptyViewID(). setSpinnerState then skips it.
     */
    public View emptyView;

    public View spinnerView;

    /**
     * Only replaced in setItems while it is already non-null. As long as it is null, setItems
     * neither saves nor restores the grid's scroll state.
     */
    public Parcelable gridState = null;

    public HeaderGridViewListTargetView(Context context) {
        this(context, null);
    }

    public HeaderGridViewListTargetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderGridViewListTargetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Retrieves the GridViewWithHeaderAndFooter instance associated with this HeaderGridViewListTargetView.
     *
     * @return The primary GridViewWithHeaderAndFooter instance.
     */
    public GridViewWithHeaderAndFooter getGridView() {
        // Locks the same monitor as createView and setItems, so the reference read here is the one
        // those methods last wrote.
        synchronized (this) {
            //  Return the grid instance:
            return gridView;
        }
    }

    /**
     * Retrieves the associated ArrayAdapter instance.
     *
     * @return The associated ArrayAdapter instance.
     */
    public ArrayAdapter<T> getAdapter() {
        return adapter;
    }

    /**
     * Retrieves the view that should be shown when the list is empty. If no such view exists, this
     * method should return null.
     *
     * @return The view that should be shown when the list is empty, or null if no such view exists.
     */
    public View getEmptyView() {
        synchronized (this) {
            return emptyView;
        }
    }

    /**
     * Retrieves the view containing the spinner that should be shown when the list is loading. If no
     * such view exists, this method should return null.
     *
     * @return The view containing the spinner that should be shown when the list is loading, or null if
     * no such view exists.
     */
    public View getSpinnerView() {
        synchronized (this) {
            return spinnerView;
        }
    }

    /**
     * Called only from createView, and only while adapter is null. Repeated createView calls
     * therefore keep the same adapter and its items.
     */
    public abstract ArrayAdapter<T> createAdapter(@NonNull Context context);

    public abstract AdapterView.OnItemClickListener getOnItemClickListener();

    /**
     * May return null. Then no header is added.
     */
    public abstract View createHeaderView(@NonNull LayoutInflater inflater);

    @Override
    public int getLayoutID() {
        // This layout must contain the grid, empty-view and spinner ids below. Any id it lacks
        // leaves the matching field null.
        return R.layout.header_grid_watchbox_list_layout;
    }

    public int getGridViewID() {
        return R.id.watchbox_grid_view;
    }

    public int getEmptyViewID() {
        return R.id.empty_view_with_message;
    }

    public int getSpinnerViewID() {
        return R.id.loading_spinner;
    }

    @Override
    public View createView(@NonNull Context context) {
        synchronized (this) {
            //  Call into the superclass to set the base content view:
            final View inflated = super.createView(context);
            // When the superclass inflates nothing, no field is changed and null is returned.
            if (inflated != null) {
                //  Create the adapter if needed.
                if (adapter == null) {
                    adapter = createAdapter(context);
                }

                //  Cache an instance of the gridView, (optional) emptyView and spinnerView
                final View foundGridView = inflated.findViewById(getGridViewID());
                if (foundGridView != null && foundGridView instanceof GridViewWithHeaderAndFooter) {
                    gridView = (GridViewWithHeaderAndFooter) foundGridView;
                }
                emptyView = inflated.findViewById(getEmptyViewID());
                spinnerView = inflated.findViewById(getSpinnerViewID());

                //  Add header view
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View header = createHeaderView(layoutInflater);
                // Runs before the adapter is attached below. Keep this order when moving these
                // steps.
                if (gridView != null && header != null) {
                    gridView.addHeaderView(header);
                    header.requestLayout();
                    header.invalidate();
                    gridView.requestLayout();
                    gridView.invalidate();
                }

                //  Attach the adapter to the grid instance (if it exists).
                if (gridView != null) {
                    gridView.setAdapter(adapter);
                    // The listener is fetched again on every createView, so it follows the current
                    // getOnItemClickListener result.
                    gridView.setOnItemClickListener(getOnItemClickListener());
                }

                return inflated;
            }

            //  Otherwise, no View is available.
            return null;
        }
    }

    /**
     * Replaces the whole content. A null or empty list leaves the adapter empty. Without an
     * adapter, the items are dropped.
     */
    @Override
    public void bindData(List<T> models) {
        synchronized (this) {
            //  Retrieve the current grid instance:
            GridViewWithHeaderAndFooter currentGrid = getGridView();

            //  If a grid instance exists:
            if (currentGrid != null) {
                //  Save state only if a state has already been stored
                if (gridState != null) {
                    // Taken before the adapter is cleared, so the position reflects the old items.
                    gridState = currentGrid.onSaveInstanceState();
                }
            }

            // Clear the last list of items, if any
            if (adapter != null) {
                // Cleared before refilling so the new list replaces the old one instead of being
                // appended to it.
                adapter.clear();

                //  Add all provided model items to the underlying adapter.
                if (models != null && models.size() > 0) {
                    adapter.addAll(models);
                }

                // One notification after clear and addAll, so the grid redraws once with the final
                // list.
                adapter.notifyDataSetChanged();
            }

            //  If a grid instance and a saved state exist:
            if (gridState != null && currentGrid != null) {
                //  Restore the grid's state:
                currentGrid.onRestoreInstanceState(gridState);
            }
        }
    }

    /**
     * Per the code, isLoading=true with 3 items shows only the grid. isLoading=true with 0 items
     * shows only the empty view. isLoading=false shows only the spinner.
     */
    @Override
    public void setSpinnerState(boolean isLoading) {
        super.setSpinnerState(isLoading);

        //  Retrieve the pertinent views.
        final View gridView = getGridView();
        final View emptyView = getEmptyView();
        final View spinnerView = getSpinnerView();
        final int adapterCount;

        //  Count the adapter's items (if the adapter exists).
        synchronized (this) {
            // Read under the lock that setItems holds while clearing and refilling, so a refill in
            // progress is never counted as 0.
            adapterCount = (adapter != null ? adapter.getCount() : 0);
        }

        //  The grid view is visible only when the flag is set and items are available.
        if (gridView != null) {
            gridView.setVisibility((isLoading && adapterCount > 0 ? View.VISIBLE : View.GONE));
        }

        //  The empty view is visible only when the flag is set and no items are available.
        if (emptyView != null) {
            emptyView.setVisibility((isLoading && adapterCount <= 0 ? View.VISIBLE : View.GONE));
        }

        //  The spinner view is visible only when the flag is not set, irrespective of whether items are available or not.
        if (spinnerView != null) {
            spinnerView.setVisibility((isLoading ? View.GONE : View.VISIBLE));
        }
    }

}
