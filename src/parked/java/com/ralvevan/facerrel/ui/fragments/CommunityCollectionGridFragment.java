package com.ralvevan.facerrel.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsEvent;
import unnamed.CollectionItem;
import unnamed.Loader;
import unnamed.Sections;
import unnamed.SortableFragment.SortOrder;
import unnamed.Sorter;
import unnamed.RecentSorter;
import unnamed.StoreCollection;
import unnamed.StoreCollectionLoaders;
import unnamed.SyncCountSorter;

/**
 * Grid for community store collections. It is registered with the "CommunityStoreSection" from
 * onCreate until onDestroy, and sorts by recency or by sync count.
 */
public class CommunityCollectionGridFragment extends CollectionGridFragment {

    /**
     * Sorter for recent items.
     */
    private RecentSorter recentSorter;

    /**
     * Sorter for sync count descending.
     */
    private SyncCountSorter syncCountSorter;

    /**
     * {@inheritDoc}
     */
    @Override
    protected final int getLoaderId() {
        return StoreCollectionLoaders.LOADER_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Loader<List<? extends CollectionItem>> onCreateLoader(int id, Bundle args) {
        // Any other loader id is left to the superclass.
        if (id == StoreCollectionLoaders.LOADER_ID) {
            return StoreCollectionLoaders.createLoader(getContext());
        } else {
            return super.onCreateLoader(id, args);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register this fragment with the community store section.
        Sections.get("CommunityStoreSection").register(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void setUpView(LayoutInflater inflater, View root) {
        super.setUpView(inflater, root);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();

        Context context = getContext();
        StoreCollection parentCollection = getStoreCollection();

        // Sends one view event on every resume, but only while a context and a parent collection
        // are both present.
        if ((context != null) && (parentCollection != null)) {
            String parentId = parentCollection.getGooglePlayId();

            // Log a tracking event for this view load.
            AnalyticsEvent event = new AnalyticsEvent(context, "Store Collection View");
            event.putProperty("Collection Name", parentCollection.getName());
            event.putProperty("Collection ID", parentCollection.getName());
            event.putProperty("Google Play ID", parentId);
            event.send();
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
        Sections.get("CommunityStoreSection").unregister(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final boolean isSectionEnabled(int sectionIndex) {
        // The index is ignored. Every section follows the community store section's disabled flag.
        return !Sections.get("CommunityStoreSection").isDisabled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final List<Sorter> getSorters(Context context) {
        // Recent comes first, then sync count. Both entries stay null until applySortOrder has run
        // once.
        List<Sorter> sorters = new ArrayList<>();
        sorters.add(recentSorter);
        sorters.add(syncCountSorter);
        return sorters;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void applySortOrder() {
        // Get the SortOrder to apply.
        SortOrder sortOrder = getSortOrder();

        // Prepare sorter objects if they don't exist yet.
        if (recentSorter == null) {
            // Each sorter is built once and reused. Only the enabled flags are recomputed on every
            // call.
            recentSorter = new RecentSorter(this);
        }

        if (syncCountSorter == null) {
            syncCountSorter = new SyncCountSorter(this);
        }

        // Apply the current SortOrder.
        if (recentSorter != null) {
            // At most one sorter is enabled. Any order other than RECENT or SYNC_COUNT_DESC leaves
            // both disabled.
            recentSorter.enabled = SortOrder.RECENT.equals(sortOrder);
        }

        if (syncCountSorter != null) {
            syncCountSorter.enabled = SortOrder.SYNC_COUNT_DESC.equals(sortOrder);
        }

        // The flags have to be set before the superclass applies the sort.
        super.applySortOrder();
    }
}
