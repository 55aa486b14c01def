package com.ralvevan.facerrel.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.loader.content.Loader;

import com.ralvevan.facerrel.ui.activities.PremiumFeedCollectionListActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BarrierRegistry;
import unnamed.FeedSortFragment;
import unnamed.PremiumFeedLoader;
import unnamed.RecentMenuItem;
import unnamed.WatchfaceCollection;
import unnamed.AnalyticsTracker;
import unnamed.SyncCountMenuItem;

/**
 * Grid for the premium store section. Its loading state follows the "PremiumFeedStoreSection"
 * collection sync.
 */
public class PremiumFeedGridFragment extends CollectionGridFragment implements FeedSortFragment {

    @Override
    public final Loader onCreateLoader(int id) {
        if (id == PremiumFeedLoader.LOADER_ID) {
            final Context context = requireContext();
            PremiumFeedLoader loader = new PremiumFeedLoader(context,
                    new String[]{"AllWatchfaces", "AllCollections", "CollectionWatchfaces", "tagPricesAll"});
            synchronized (this) {
                loader.sortOrder = sortOrder;
            }
            return loader;
        } else {
            // Any other loader id is handled by the parent class.
            return super.onCreateLoader(id);
        }
    }

    @Override
    public final int getLoaderId() {
        return PremiumFeedLoader.LOADER_ID;
    }

    @Override
    public final boolean isDoneLoading(final int numResults) {
        // numResults is ignored. The result depends only on whether the premium feed sync is still
        // running.
        return !BarrierRegistry.forCollection("PremiumFeedStoreSection").released;
    }

    /**
     * The feed's order; null until the screen sets it.
     */
    public FeedSortFragment.SortOrder sortOrder;

    /**
     * A new order: the toolbar marks it, the grid loads again and the screen keeps it for the next
     * launch.
     */
    @Override
    public final void setSortOrder(FeedSortFragment.SortOrder order) {
        synchronized (this) {
            if (order == sortOrder) {
                return;
            }
            sortOrder = order;
        }
        updateSortOptions();
        refreshGrid();
        final Activity activity = getActivity();
        if (activity instanceof PremiumFeedCollectionListActivity) {
            ((PremiumFeedCollectionListActivity) activity).setSortOrder(order);
        }
    }

    /**
     * Member variable; a recent menu item instance for sort options.
     */
    public RecentMenuItem recentSection;

    /**
     * Member variable; a sync count menu item instance for sort options.
     */
    public SyncCountMenuItem syncCountSection;

    @Override
    public final void updateSortOptions() {

        // Store a local reference to the current sort option.
        final FeedSortFragment.SortOrder currentSort;
        // The sort order is read once so both items are marked against the same value.
        synchronized (this) {
            currentSort = sortOrder;
        }

        // Create any menu items needed for sort options that do not yet exist.
        if (recentSection == null) {
            recentSection = new RecentMenuItem(this);
        }
        if (syncCountSection == null) {
            syncCountSection = new SyncCountMenuItem(this);
        }

        // Mark the item matching the current sort option.
        if (recentSection != null) {
            // Only RECENT or SYNC_COUNT_DESC marks an item. Any other order leaves both
            // unselected.
            recentSection.selected = FeedSortFragment.SortOrder.RECENT.equals(currentSort);
        }
        if (syncCountSection != null) {
            syncCountSection.selected = FeedSortFragment.SortOrder.SYNC_COUNT_DESC.equals(currentSort);
        }

        // Finish by calling Super
        super.updateSortOptions();
    }

    /**
     * The section key must match the one used in onDestroy and isDoneLoading so the listener added
     * here is the one removed.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Call Super
        super.onCreate(savedInstanceState);

        // Register this instance as listener for premium feed syncs.
        BarrierRegistry.forCollection("PremiumFeedStoreSection").addListener(this);
    }

    @Override
    public final void onDestroy() {
        // Always call super
        super.onDestroy();

        // Unregister this instance as listener for premium feed syncs.
        BarrierRegistry.forCollection("PremiumFeedStoreSection").removeListener(this);
    }

    @Override
    public final List getSortOptions(final Activity activity) {
        // Returns the two items built by updateSortOptions, recent first. Before that method runs,
        // both entries are null.
        final List toReturn = new ArrayList();

        toReturn.add(recentSection);
        toReturn.add(syncCountSection);

        return toReturn;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Log Analytics event
        final Context context = getContext();
        final WatchfaceCollection wf = getCollection();
        // The event is logged only when both a context and a collection are present.
        if ((context != null) && (wf != null)) {

            final String sku = wf.getEffectiveGooglePlayId();
            JSONObject json = new JSONObject();
            final Context applicationContext = context.getApplicationContext();
            final String name = wf.getName();
            // Each property has its own try so a failure on one still lets the others through and
            // the event still gets logged.
            try {
                json.put("Collection Name", name);
            } catch (JSONException e) {
                Log.w(PremiumFeedGridFragment.class.getSimpleName(), "Failed to add property to event due to Exception; ignoring.", e);
            }
            final String collectionId = wf.getName();
            try {
                json.put("Collection ID", collectionId);
            } catch (JSONException e) {
                Log.w(PremiumFeedGridFragment.class.getSimpleName(), "Failed to add property to event due to Exception; ignoring.", e);
            }
            try {
                json.put("Store SKU", sku);
            } catch (JSONException e) {
                Log.w(PremiumFeedGridFragment.class.getSimpleName(), "Failed to add property to event due to Exception; ignoring.", e);
            }
            AnalyticsTracker.getInstance(applicationContext).logEvent("Store Collection View", json);
        }
    }
}
