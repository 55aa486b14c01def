/*
 * Shows one user's feed collection with a sort order that is kept across launches in the default
 * SharedPreferences. onCreate first loads a collection passed as a parcelable, then restores the
 * stored order when none is set. setSortOrder turns null into RECENT, saves the enum name, and
 * passes the order to the list fragment if that fragment is a FeedSortFragment.
 */
package com.ralvevan.facerrel.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.ralvevan.facerrel.R;

import unnamed.FeedSortFragment;
import unnamed.WatchfaceCollection;

/**
 * Specialized activity to display an individual user's feed.
 */
public class UserFeedCollectionListActivity extends CollectionProductListActivity {

    /**
     * The constant DEFAULT_SORT.
     */
    public static final FeedSortFragment.SortOrder DEFAULT_SORT = FeedSortFragment.SortOrder.RECENT;

    /**
     * The sort order.
     */
    public FeedSortFragment.SortOrder sortOrder = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_feed_collection_product_list;
    }

    /**
     * Sets sort order.
     *
     * @param sortOrder the sort order
     */
    public synchronized void setSortOrder(FeedSortFragment.SortOrder sortOrder) {
        // Null becomes DEFAULT_SORT, so sortOrder is never null after this method returns.
        if (sortOrder == null) {
            this.sortOrder = DEFAULT_SORT;
        }
        else {
            this.sortOrder = sortOrder;
        }

        // Persist the sort order
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs != null) {
            // Stores the enum constant's name(), which onCreate turns back into a value with
            // valueOf; a stored name must match an existing constant exactly.
            prefs.edit().putString("UserFeedCollectionListActivity.SortPreference", this.sortOrder.name()).apply();
        }

        // Try to send sort order to fragment.
        Fragment mainFragment = getSupportFragmentManager().findFragmentById(R.id.viewPager_collection_productListFragment);
        // If the fragment is not attached yet, or is not a FeedSortFragment, the order is only
        // stored and not applied.
        if ((mainFragment != null) && (mainFragment instanceof FeedSortFragment)) {
            ((FeedSortFragment) mainFragment).setSortOrder(this.sortOrder);
        }
    }

    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the action bar title
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.collections_userDetailPage_feed_title));
        }

        // Attempt to extract data from the incoming intent.
        final Intent intent = getIntent();
        if ((intent != null) && (intent.hasExtra("StoreCollection"))) {
            try {
                // A collection that cannot be unparcelled is logged and skipped; the activity
                // continues with nothing loaded from the intent.
                onCollectionLoaded((WatchfaceCollection) intent.getParcelableExtra("StoreCollection"));
            } catch (Exception ex) {
                Log.w("CollectionProductListActivity", "Encountered an Exception while attempting to un-parcel a StoreCollection; skipping.", ex);
            }
        }

        /**
         * Read initial order value.
         */
        synchronized (this) {
            // Runs only when no order has been set yet, as on a fresh creation.
            if (this.sortOrder == null) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                if (prefs != null) {
                    // With no stored key, the default name "RECENT" is read and valueOf returns
                    // RECENT; setSortOrder then writes it back to the preferences.
                    FeedSortFragment.SortOrder newSort = FeedSortFragment.SortOrder.valueOf(prefs.getString("UserFeedCollectionListActivity.SortPreference", DEFAULT_SORT.name()));
                    if (newSort != null) {
                        setSortOrder(newSort);
                    }
                }

                // Fall back to the default sort
                if (this.sortOrder == null) {
                    setSortOrder(DEFAULT_SORT);
                }
            }
        }
    }
}
