package com.ralvevan.facerrel.ui.fragments;

import com.ralvevan.facerrel.R;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.auth.UserManagerBroadcastReceiver;
import com.ralvevan.facerrel.sync.local.cycler.StartedCyclingReceiver;
import com.ralvevan.facerrel.sync.local.cycler.StoppedCyclingReceiver;
import com.ralvevan.facerrel.ui.views.shuffle.AuthorShuffleBanner;
import com.ralvevan.facerrel.ui.views.shuffle.CyclerShuffleBanner;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.BarrierRegistry;
import unnamed.CallbackBarrier;
import unnamed.WatchfaceListAdapter;
import unnamed.WatchfaceItem;
import unnamed.WatchfaceLoader;
import unnamed.WatchfaceRowBinder;

/**
 * Watchface list fragment which filters for a specific Watchface author given an author Id.
 */
public class AuthorWatchfaceListFragment extends BaseWatchfaceListFragment {

    /**
     * Author for which to filter.
     */
    public String authorId = null;

    /**
     * Banner view which handles shuffling art by the author specified in {@link #authorId}.
     */
    public AuthorShuffleBanner shuffleBanner;

    /**
     * Receiver which switches the author Id and refreshes on a user change.
     */
    public final UserManagerBroadcastReceiver userChangeReceiver = new UserManagerBroadcastReceiver() {
        // A user change replaces the author filter with the new user Id. That one call moves the
        // barrier listener, the loader filter and the banner together.
        @Override
        public final void onLoggedIn(String userId) {
            setAuthorId(userId);
        }
    };

    @Override
    public final void onResume() {
        super.onResume();
        // This runs after the superclass call, so one analytics event is tracked on every resume.
        AnalyticsTracker.getInstance(getActivity()).logEvent("Author Watchfaces View", null);
    }

    @Override
    public final WatchfaceListAdapter createAdapter() {
        // Unlike the base adapter, which uses MANAGE, rows in this list get no menu.
        return new WatchfaceListAdapter(getActivity(), new ArrayList<WatchfaceItem>(), WatchfaceRowBinder.MenuType.NO_MENU);
    }

    @Override
    public final int getLoaderId() {
        return WatchfaceLoader.LOADER_ID;
    }

    /**
     * Inflate the base layout and add the shuffle header to the grid view.
     */
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the base layout.
        View fragmentView = super.createView(inflater, container, savedInstanceState);

        // Inflate the shuffle header.
        LinearLayout shuffleHeader = (LinearLayout) inflater.inflate(R.layout.author_shuffle_header, null, false);
        // If the header layout yields nothing, the base layout is returned without a header.
        if (shuffleHeader != null) {

            // Retrieve the banner and register for updates.
            View banner = shuffleHeader.findViewById(R.id.author_shuffle_banner);
            // The cycling receivers are registered only when the banner is an AuthorShuffleBanner
            // and getContext() returns a context. Otherwise no receivers are registered here.
            if (banner != null && banner instanceof AuthorShuffleBanner) {
                CyclerShuffleBanner previousBanner = shuffleBanner;
                shuffleBanner = (AuthorShuffleBanner) banner;
                Context context = getContext();
                if (context != null) {
                    if (previousBanner != null) {
                        context.unregisterReceiver(previousBanner.startedReceiver);
                        context.unregisterReceiver(previousBanner.stoppedReceiver);
                    }
                    CyclerShuffleBanner cyclerBanner = shuffleBanner;
                    ContextCompat.registerReceiver(context, cyclerBanner.startedReceiver,
                            StartedCyclingReceiver.STARTED_FILTER, ContextCompat.RECEIVER_NOT_EXPORTED);
                    ContextCompat.registerReceiver(context, cyclerBanner.stoppedReceiver,
                            StoppedCyclingReceiver.STOPPED_FILTER, ContextCompat.RECEIVER_NOT_EXPORTED);
                }
            }

            // Insert the header into the grid view.
            GridView gridView = findGridView(fragmentView);
            // The header can only be attached to a GridViewWithHeaderAndFooter. With a plain
            // GridView, the header is never attached and the code falls through to the log and the
            // shared return.
            if (gridView != null && gridView instanceof GridViewWithHeaderAndFooter) {
                GridViewWithHeaderAndFooter gridHeader = (GridViewWithHeaderAndFooter) gridView;
                gridHeader.addHeaderView(shuffleHeader);

                // Force a redraw of the header and the grid.
                shuffleHeader.requestLayout();
                shuffleHeader.invalidate();
                gridHeader.requestLayout();
                gridHeader.invalidate();

                Log.e("AuthorWatchfaceListFragment", "Added shuffleHeader to grid view.");
                return fragmentView;
            }
            Log.e("AuthorWatchfaceListFragment", "Failed to add header; list view was null.");
        }

        return fragmentView;
    }

    @Override
    public final boolean isDoneLoading(int resultCount) {
        // The author Id is read under the fragment lock, the same lock setAuthorId holds while it
        // swaps the Id.
        String authorId;
        synchronized (this) {
            authorId = this.authorId;
        }

        // There is no active author filter.
        if (authorId == null) {
            // Without an author, loading counts as done only when there are no results. Zero
            // results gives true; one or more gives false.
            return resultCount <= 0;
        }

        // Otherwise, loading is done once the author's barrier is no longer loading.
        CallbackBarrier barrier = BarrierRegistry.forAuthor(authorId);
        boolean loading;
        // With an author set, the result count is ignored. Only the barrier's loading flag
        // decides, and it is read under the barrier's own lock.
        synchronized (barrier) {
            loading = barrier.released;
        }
        return !loading;
    }

    @Override
    public final void onLoadFinished2(Loader<List<WatchfaceItem>> loader, List<WatchfaceItem> result) {
        // The whole update holds the fragment lock, so banner visibility is not changed while
        // setAuthorId is switching authors.
        synchronized (this) {
            super.onLoadFinished2(loader, result);

            // Retrieve the result count as an integer.
            int count = 0;
            if (result != null) {
                count = result.size();
            }

            // Write a log statement summarizing the number of results.
            Log.e("AuthorWatchfaceListFragment",
                    "onLoadFinished() called with [" + count + "] results, isDoneLoading == [" + isDoneLoading(count) + "].");

            // While still loading, banner visibility is left unchanged. Once loading is done, zero
            // results hide the banner and any result shows it.
            if (shuffleBanner != null) {

                // Hide the banner as necessary.
                if (isDoneLoading(count) && count <= 0) {
                    shuffleBanner.setVisibility(View.GONE);

                // Otherwise, show it.
                } else if (isDoneLoading(count)) {
                    shuffleBanner.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final Loader onCreateLoader(int loaderId) {
        if (loaderId == WatchfaceLoader.LOADER_ID) {
            WatchfaceLoader watchLoader = new WatchfaceLoader(getContext(), new String[]{
                    "AllWatchfaces", "tagPricesAll"});
            watchLoader.resultListener = null;

            // Set the cached author filter if available.
            String id;
            synchronized (this) {
                id = authorId;
            }
            // Without an author, the loader is returned unfiltered. setAuthorId applies the filter
            // later to the existing loader.
            if (id != null) {
                watchLoader.setAuthorFilter(id);
            }

            return watchLoader;
        } else {
            return null;
        }
    }

    /**
     * Release {@link #userChangeReceiver}, the barrier listener and the receivers of
     * {@link #shuffleBanner}.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Unregister for broadcast events.
        App.getInstance().receiverRegistry.unregister(userChangeReceiver);

        // Stop listening to the barrier.
        String authorId = this.authorId;
        // The listener must be removed from the barrier of the same author it was added for in
        // onCreate or setAuthorId.
        if (authorId != null) {
            BarrierRegistry.forAuthor(authorId).removeListener(this);
        }

        Context context = getContext();
        CyclerShuffleBanner banner = shuffleBanner;
        // This mirrors the conditions of registration: it unregisters only when both a banner and
        // a context exist.
        if (banner != null && context != null) {
            context.unregisterReceiver(banner.startedReceiver);
            context.unregisterReceiver(banner.stoppedReceiver);
        }
    }

    /**
     * Register {@link #userChangeReceiver}, the barrier listener and the receivers of
     * {@link #shuffleBanner}.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Call the superclass.
        super.onCreate(savedInstanceState);

        // Register for broadcast events.
        App.getInstance().receiverRegistry.register(
                userChangeReceiver, UserManagerBroadcastReceiver.userEventFilter);

        Context context = getContext();
        CyclerShuffleBanner banner = shuffleBanner;
        // This only registers if createView has already set shuffleBanner. While it is null,
        // nothing is registered here.
        if (banner != null && context != null) {
            ContextCompat.registerReceiver(context, banner.startedReceiver,
                    StartedCyclingReceiver.STARTED_FILTER, ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(context, banner.stoppedReceiver,
                    StoppedCyclingReceiver.STOPPED_FILTER, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        // Listen to the barrier.
        String authorId = this.authorId;
        if (authorId != null) {
            BarrierRegistry.forAuthor(authorId).addListener(this);
        }
    }

    /**
     * Update the author Id to find art by, and update the active loader.
     */
    public final void setAuthorId(String id) {
        // The fragment lock keeps the listener moves, the field write and the loader update
        // together, against isDoneLoading and onLoadFinished2.
        synchronized (this) {
            // Stop listening to the previous author's barrier.
            if (authorId != null) {
                BarrierRegistry.forAuthor(authorId).removeListener(this);
            }
            // Listen to the new author's barrier.
            if (id != null) {
                BarrierRegistry.forAuthor(id).addListener(this);
            }

            authorId = id;

            // Without an activity, the existing loader is not touched. A loader created later
            // reads authorId in onCreateLoader.
            if (getActivity() != null) {
                Loader loader = LoaderManager.getInstance(this).getLoader(WatchfaceLoader.LOADER_ID);
                // Only a WatchfaceLoader receives the new filter, and a null Id is passed on as
                // is.
                if (loader instanceof WatchfaceLoader) {
                    ((WatchfaceLoader) loader).setAuthorFilter(id);
                }
            }
            AuthorShuffleBanner banner = shuffleBanner;
            if (banner != null) {
                banner.setAuthorID(id);
            }

            // findGridView returns null for a null root, so nothing is redrawn in that case.
            GridView gridView = findGridView(getView());
            if (gridView != null) {
                gridView.requestLayout();
                gridView.invalidate();
            }
        }
    }
}
