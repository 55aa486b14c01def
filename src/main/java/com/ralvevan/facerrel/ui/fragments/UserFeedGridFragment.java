package com.ralvevan.facerrel.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.loader.content.Loader;

import com.ralvevan.facerrel.ui.activities.UserFeedCollectionListActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.BarrierRegistry;
import unnamed.FeedSortFragment;
import unnamed.RecentMenuItem;
import unnamed.SyncCountMenuItem;
import unnamed.UserFeedLoader;
import unnamed.UserFeedSection;
import unnamed.WatchfaceCollection;

/**
 * Grid for the user feed. It stays registered under "UserFeedStoreSection" from onCreate until
 * onDestroy, and it adds a user feed section next to the sort-dependent ones.
 */
public class UserFeedGridFragment extends CollectionGridFragment implements FeedSortFragment {

    public UserFeedSection userFeedSection;
    public RecentMenuItem recentSection;
    public SyncCountMenuItem syncCountSection;

    /**
     * The feed's order; null until the screen sets it.
     */
    private FeedSortFragment.SortOrder sortOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one used in onDestroy() and isDoneLoading().
        BarrierRegistry.forCollection("UserFeedStoreSection").addListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Track the view of this store collection.
        Context appContext = getContext();

        WatchfaceCollection origin = getCollection();
        // The event is sent only when both a Context and a collection exist.
        if (appContext != null && origin != null) {

            String store_sku = origin.getEffectiveGooglePlayId();

            //Encode the tracking properties.
            JSONObject crashDimensions = new JSONObject();

            Context applicationContext = appContext.getApplicationContext();

            {
                String value = origin.getName();
                try {
                    // Each property sits in its own try, so one failed put skips only that key and
                    // the event is still sent.
                    crashDimensions.put("Collection Name", value);
                } catch (JSONException e) {
                    String tag = UserFeedGridFragment.class.getSimpleName();
                    Log.w(tag, "Failed to add property to event due to Exception; ignoring.", e);
                }
            }

            {
                String value = origin.getName();
                try {
                    crashDimensions.put("Collection ID", value);
                } catch (JSONException e) {
                    String tag = UserFeedGridFragment.class.getSimpleName();
                    Log.w(tag, "Failed to add property to event due to Exception; ignoring.", e);
                }
            }

            {
                String value = store_sku;
                try {
                    crashDimensions.put("Store SKU", value);
                } catch (JSONException e) {
                    String tag = UserFeedGridFragment.class.getSimpleName();
                    Log.w(tag, "Failed to add property to event due to Exception; ignoring.", e);
                }
            }

            AnalyticsTracker.getInstance(applicationContext)
                    .logEvent("Store Collection View", crashDimensions);
        }
    }

    @Override
    public void updateSortOptions() {
        //Update which sections are active for the current sort order.
        FeedSortFragment.SortOrder sortOrderValue = getSortOrder();
        // Sections are created once and then reused. Their active flags are recomputed before
        // super.updateSortOptions() runs.
        if (this.recentSection == null) {
            this.recentSection = new RecentMenuItem(this);
        }
        if (this.syncCountSection == null) {
            this.syncCountSection = new SyncCountMenuItem(this);
        }
        RecentMenuItem sortableSection = this.recentSection;
        if (sortableSection != null) {
            // At most one of the two sections is active. With any other sort order, or a null one,
            // neither is active.
            sortableSection.selected = FeedSortFragment.SortOrder.RECENT.equals(sortOrderValue);
        }
        SyncCountMenuItem sortableSection2 = this.syncCountSection;
        if (sortableSection2 != null) {
            sortableSection2.selected = FeedSortFragment.SortOrder.SYNC_COUNT_DESC.equals(sortOrderValue);
        }
        if (this.userFeedSection == null) {
            // Built from the activity rather than this, and never toggled by sort order.
            this.userFeedSection = new UserFeedSection(getActivity());
        }
        super.updateSortOptions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BarrierRegistry.forCollection("UserFeedStoreSection").removeListener(this);
    }

    @Override
    public Loader onCreateLoader(int arg) {
        // Only the user feed loader id is handled here; other ids go to the superclass.
        if (arg == UserFeedLoader.LOADER_ID) {
            Context context = requireContext();
            UserFeedLoader loader = new UserFeedLoader(context);
            loader.sortOrder = getSortOrder();
            return loader;
        }
        return super.onCreateLoader(arg);
    }

    @Override
    public List getSortOptions(Activity activity) {
        // All three entries are null until updateSortOptions() has run once.
        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(recentSection);
        arrayList.add(syncCountSection);
        arrayList.add(userFeedSection);
        return arrayList;
    }

    @Override
    public int getLoaderId() {
        return UserFeedLoader.LOADER_ID;
    }

    @Override
    public boolean isDoneLoading(int arg) {
        // The argument is ignored. Loading follows the user feed section's barrier.
        return !BarrierRegistry.forCollection("UserFeedStoreSection").released;
    }

    private synchronized FeedSortFragment.SortOrder getSortOrder() {
        return sortOrder;
    }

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
        Activity activity = getActivity();
        if (activity instanceof UserFeedCollectionListActivity) {
            ((UserFeedCollectionListActivity) activity).setSortOrder(order);
        }
    }
}
