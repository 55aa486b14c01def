package com.ralvevan.facerrel.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.loader.content.Loader;

import com.ralvevan.facerrel.ui.activities.CommunityCollectionListActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.BarrierRegistry;
import unnamed.CommunityFeedLoader;
import unnamed.FeedSortFragment;
import unnamed.FeedSortFragment.SortOrder;
import unnamed.RecentMenuItem;
import unnamed.StoreCollectionLoaders;
import unnamed.SyncCountMenuItem;
import unnamed.WatchfaceCollection;

/**
 * Grid for community store collections. It is registered with the "CommunityStoreSection" from
 * onCreate until onDestroy, and sorts by recency or by sync count.
 */
public class CommunityCollectionGridFragment extends CollectionGridFragment implements FeedSortFragment {

    /**
     * Sorter for recent items.
     */
    private RecentMenuItem recentSorter;

    /**
     * Sorter for sync count descending.
     */
    private SyncCountMenuItem syncCountSorter;

    /**
     * The grid's order; null until the screen sets it.
     */
    private SortOrder sortOrder;

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getLoaderId() {
        return StoreCollectionLoaders.LOADER_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Loader onCreateLoader(int id) {
        // Any other loader id is left to the superclass.
        if (id == StoreCollectionLoaders.LOADER_ID) {
            CommunityFeedLoader loader = StoreCollectionLoaders.createLoader(requireContext());
            loader.sortOrder = getSortOrder();
            return loader;
        } else {
            return super.onCreateLoader(id);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register this fragment with the community store section.
        BarrierRegistry.forCollection("CommunityStoreSection").addListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();

        Context context = getContext();
        WatchfaceCollection parentCollection = getCollection();

        // Sends one view event on every resume, but only while a context and a parent collection
        // are both present.
        if ((context != null) && (parentCollection != null)) {
            String parentId = parentCollection.getEffectiveGooglePlayId();

            // Log a tracking event for this view load.
            JSONObject event = new JSONObject();
            try {
                event.put("Collection Name", parentCollection.getName());
                event.put("Collection ID", parentCollection.getName());
                event.put("Google Play ID", parentId);
            } catch (JSONException e) {
                Log.w(CommunityCollectionGridFragment.class.getSimpleName(), "Failed to add property to event due to Exception; ignoring.", e);
            }
            AnalyticsTracker.getInstance(context.getApplicationContext()).logEvent("Store Collection View", event);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        // Matches the register call in onCreate, so the section does not keep a destroyed
        // fragment.
        super.onDestroy();

        // De-register this fragment from the community store section.
        BarrierRegistry.forCollection("CommunityStoreSection").removeListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isDoneLoading(int numResults) {
        // The count is ignored. Loading follows the community store section's barrier.
        return !BarrierRegistry.forCollection("CommunityStoreSection").released;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final List getSortOptions(Activity activity) {
        // Recent comes first, then sync count. Both entries stay null until applySortOrder has run
        // once.
        List<Object> sorters = new ArrayList<>();
        sorters.add(recentSorter);
        sorters.add(syncCountSorter);
        return sorters;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updateSortOptions() {
        // Get the SortOrder to apply.
        SortOrder sortOrder = getSortOrder();

        // Prepare sorter objects if they don't exist yet.
        if (recentSorter == null) {
            // Each sorter is built once and reused. Only the enabled flags are recomputed on every
            // call.
            recentSorter = new RecentMenuItem(this);
        }

        if (syncCountSorter == null) {
            syncCountSorter = new SyncCountMenuItem(this);
        }

        // Apply the current SortOrder.
        if (recentSorter != null) {
            // At most one sorter is enabled. Any order other than RECENT or SYNC_COUNT_DESC leaves
            // both disabled.
            recentSorter.selected = SortOrder.RECENT.equals(sortOrder);
        }

        if (syncCountSorter != null) {
            syncCountSorter.selected = SortOrder.SYNC_COUNT_DESC.equals(sortOrder);
        }

        // The flags have to be set before the superclass applies the sort.
        super.updateSortOptions();
    }

    private synchronized SortOrder getSortOrder() {
        return sortOrder;
    }

    /**
     * A new order: the toolbar marks it, the grid loads again and the screen keeps it for the next
     * launch.
     */
    @Override
    public final void setSortOrder(SortOrder order) {
        synchronized (this) {
            if (order == sortOrder) {
                return;
            }
            sortOrder = order;
        }
        updateSortOptions();
        refreshGrid();
        Activity activity = getActivity();
        if (activity instanceof CommunityCollectionListActivity) {
            ((CommunityCollectionListActivity) activity).setSortOrder(order);
        }
    }
}
