package com.ralvevan.facerrel.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;

import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.List;

import unnamed.BarrierRegistry;
import unnamed.CallbackBarrier;
import unnamed.SearchResultItemClickListener;
import unnamed.SearchResultsLoader;
import unnamed.WatchfaceListAdapter;
import unnamed.WatchfaceItem;
import unnamed.WatchfaceRowBinder;

/**
 * Fragment which displays a list of Watchface search results in a grid.
 */
public class SearchResultsListFragment extends BaseWatchfaceListFragment {

    /**
     * Both fields are read under the fragment lock. A loader gets them only when both are
     * non-null.
     */
    public String query = null;
    public String tag = null;

    @Override
    public final List createEmptyItems(Activity activity) {
        // Returns a new empty list on every call.
        return new ArrayList<>();
    }

    @Override
    public final WatchfaceListAdapter createAdapter() {
        return new WatchfaceListAdapter(getActivity(), new ArrayList<WatchfaceItem>(), WatchfaceRowBinder.MenuType.NO_MENU);
    }

    @Override
    public final int getLoaderId() {
        return SearchResultsLoader.LOADER_ID;
    }

    @Override
    public final AdapterView.OnItemClickListener createItemClickListener() {
        return new SearchResultItemClickListener(this);
    }

    @Override
    public final boolean isDoneLoading(int resultCount) {
        String query;
        synchronized (this) {
            query = this.query;
        }

        // There is no active query.
        if (query == null) {
            // Without a query, loading counts as done only when there are no results.
            return resultCount <= 0;
        }

        // Otherwise, loading is done once the query's barrier is no longer loading.
        CallbackBarrier barrier = BarrierRegistry.forQuery(query);
        boolean loading;
        // With a query set, the result count is ignored. Only the barrier's loading flag, read
        // under the barrier's lock, decides.
        synchronized (barrier) {
            loading = barrier.released;
        }
        return !loading;
    }

    @Override
    public final Loader onCreateLoader(int loaderId) {
        if (loaderId == SearchResultsLoader.LOADER_ID) {
            Context context = getContext();
            SearchResultsLoader searchLoader = new SearchResultsLoader(context, new String[]{
                    "AllWatchfaces"});
            searchLoader.resultListener = null;
            searchLoader.footerView = null;

            // Set the cached query if available.
            String query;
            synchronized (this) {
                query = this.query;
            }
            String tag;
            synchronized (this) {
                tag = this.tag;
            }
            // A query without a tag, or a tag without a query, leaves the loader with no query at
            // all.
            if (query != null && tag != null) {
                searchLoader.setQuery(query, tag);
            }

            return searchLoader;
        } else {
            return null;
        }
    }

    /**
     * Register with the {@link BarrierRegistry}.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Call the superclass.
        super.onCreate(savedInstanceState);

        // Listen to the barrier.
        String query = this.query;
        // onCreate and onDestroy must see the same query, so that the listener is removed from the barrier it
        // was added to.
        if (query != null) {
            BarrierRegistry.forQuery(query).addListener(this);
        }
    }

    /**
     * Unregister from the {@link BarrierRegistry}.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Stop listening to the barrier.
        String query = this.query;
        if (query != null) {
            BarrierRegistry.forQuery(query).removeListener(this);
        }
    }
}
