package com.ralvevan.facerrel.ui.views.onboarding;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsTracker;
import unnamed.FlexibleItem;
import unnamed.FlexibleItemAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.WatchDevice;
import unnamed.WatchDeviceItem;
import unnamed.WatchDevices;
import unnamed.WatchGroupHeader;
import unnamed.WatchListFooterItem;
import unnamed.WatchSelectionHeaderItem;

/**
 * Default view used for watch selection during onboarding.
 */
public class WatchSelectionOnboardingPage extends AbsOnboardingPageView {

    //DEBUG
    private static final String TAG2 = WatchSelectionOnboardingPage.class.getSimpleName();

    // Stores the recyclerView holding all watch views.
    private RecyclerView recyclerView;

    public FlexibleItemAdapter<FlexibleItem> adapter;
    private List<Pair<String, WatchDevice>> watchList;
    private Map<String, WatchGroupHeader> watchGroupMap;
    /**
     * When true, picking a watch ends onboarding instead of moving to the next page.
     */
    private boolean finishOnSelect = false;
    /**
     * Stays 0 until setPageID is called.
     */
    private int pageId = 0;


    public WatchSelectionOnboardingPage(Context context) {
        super(context);
    }

    public WatchSelectionOnboardingPage(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The byte value is ignored; this overload exists only to pick a constructor that sets
     * finishOnSelect.
     */
    public WatchSelectionOnboardingPage(final Context context, final byte async) {
        super(context);
        this.finishOnSelect = true;
    }

    public WatchSelectionOnboardingPage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void bindViews(View rootView) {
        // Initialize the recyclerview for the page.
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.watch_selection_recyclerview);

        // Stores a list of all watches that this app currently supports.
        this.watchList = WatchDevices.getWatchList();

        // Caches the group associated with each watch name.
        this.watchGroupMap = null;
        // watchGroupMap stays null when watchList is null or empty; inflateContent then returns
        // null and no adapter is created.
        if (this.watchList != null) {
            final Map<String, WatchGroupHeader> tmpMap = new HashMap<>();
            for (Pair<String, WatchDevice> watch : this.watchList) {
                // One header per distinct name. Later watches with the same name reuse the first
                // header, so they share a group.
                if (!tmpMap.containsKey(watch.first)) {
                    tmpMap.put(watch.first, new WatchGroupHeader(watch.first));
                }
            }

            if (tmpMap.size() > 0) {
                watchGroupMap = tmpMap;
            }
        }

        // Stores the generated content for the adapter.
        final List<FlexibleItem> contentItems = inflateContent();

        if (contentItems != null) {
            //Initialize the RecyclerView, Adapter, and LayoutManager.
            this.adapter = new FlexibleItemAdapter<>(contentItems);

            // Show the headers if they are not shown yet.
            FlexibleItemAdapter<FlexibleItem> watchAdapter = this.adapter;
            // Headers are shown only once, which prevents a second header pass on the items.
            if (!watchAdapter.headersShown) {
                watchAdapter.showHeaders(watchAdapter.items);
            }

            // The selection header is added after the group headers are shown, at position 0, so
            // it sits above all of them.
            this.adapter.notifyItemsChanged();
            this.adapter.addItem(0, new WatchSelectionHeaderItem());
            final RecyclerView recyclerView = this.recyclerView;
            final GridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(this.getContext());
            // Watch items take one column, all other items span the full width.
            layoutManager.mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The watch item's view type is its layout resource id, so the switch matches
                    // on R.layout.
                    switch (adapter.getItemViewType(position)) {
                        case R.layout.watch_device_layout:
                            return 1;
                        default:
                            return 2;
                    }
                }
            };
            recyclerView.setLayoutManager(layoutManager);
            this.recyclerView.setAdapter(this.adapter);
            // Tells the RecyclerView that adapter content changes do not change its own size.
            this.recyclerView.setHasFixedSize(true);
        }
    }

    /**
     * Builds the list of items representing the watch list
     *
     * @return the items, or null if there are no watch groups
     */
    private List<FlexibleItem> inflateContent() {
        // Build an item for each watch that has a group.
        List<FlexibleItem> contentItems = new ArrayList<>();

        //Creates a listener to receive watch selection events
        WatchSelectedListener generatedListener = new WatchSelectedListener();

        // A null map means there are no groups; null is returned so bindViews skips adapter setup.
        if (this.watchGroupMap != null) {
            //Create all content views
            for (final Pair<String, WatchDevice> watchPair : this.watchList) {
                final String name = watchPair.first;
                // The map was built from this same list, so every watch finds its header here.
                if (this.watchGroupMap.containsKey(name)) {
                    final WatchGroupHeader group = this.watchGroupMap.get(name);
                    final WatchDevice watch = watchPair.second;
                    // All watch items share one listener instance.
                    final WatchDeviceItem item = new WatchDeviceItem(this.getContext(), group, watch, generatedListener);
                    contentItems.add(item);
                }
            }

            // Add the trailing item at the end of the list
            contentItems.add(new WatchListFooterItem(getContext()));

        } else {
            contentItems = null;
        }
        return contentItems;
    }

    public void setPageID(int id) {
        this.pageId = id;
    }

    @Override
    public int getPageId() {
        return this.pageId;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.watch_selection_onboarding_page;
    }


    final class WatchSelectedListener implements WatchDeviceItem.OnWatchSelectedListener {


        @Override
        public void onWatchSelected(int appWatchId) {
            // The selection is stored first, so it is already set when the broadcasts below are
            // sent.
            App.getInstance().setSelectedWatch(appWatchId);
            WatchDevice selectedWatch = WatchDevices.getWatch(appWatchId);

            AnalyticsTracker.getInstance(getContext()).trackEvent("Onboarding Selected Watch", selectedWatch.manufacturer + " " + selectedWatch.model);

            // If this page doesn't finish onboarding, navigate to the next step
            if (!finishOnSelect) {
                Intent navIntent = new Intent("actionNavigateNextPage");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(navIntent);
            }

            // Else -- finish the activity entirely.
            else {
                Intent finishIntent = new Intent("actionFinish");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(finishIntent);
            }

            // Notify that the user's status was updated.
            if(getContext() != null) {
                Intent userUpdateIntent = new Intent("UserEventAction");
                userUpdateIntent.putExtra("UserStatusUpdatedExtra", true);
                getContext().sendBroadcast(userUpdateIntent);
            }
        }
    }
}
