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
 * Collection product list whose sort order is saved in default shared preferences and restored on
 * the next launch.
 */
public class PremiumFeedCollectionListActivity extends CollectionProductListActivity {

    /**
     * Default sort behavior
     */
    public static final FeedSortFragment.SortOrder DEFAULT_SORT_ORDER = FeedSortFragment.SortOrder.RECENT;

    /**
     * Current sort order
     */
    public FeedSortFragment.SortOrder sortOrder = null;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_creator_feed_list;
    }

    /**
     * Sets the sort order for this activity's list.
     *
     * @param sortOrder {@link FeedSortFragment.SortOrder} the new sort order for the list
     */
    public final void setSortOrder(FeedSortFragment.SortOrder sortOrder) {

        // Locks the activity, the same monitor onCreate holds while it calls in here; Java
        // monitors are reentrant, so that nested call does not block.
        synchronized (this) {
            //Cache the new sort order
            if (sortOrder == null) {
                // A null order falls back to RECENT, so sortOrder is never null once this runs.
                this.sortOrder = DEFAULT_SORT_ORDER;
            } else {
                this.sortOrder = sortOrder;
            }

            //Maintain the last selected sort order between invocations
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            if (sharedPref != null) {
                // apply() writes asynchronously. The key must match the one onCreate reads, and
                // the value is always a SortOrder name().
                sharedPref.edit().putString(
                        "PremiumFeedCollectionListActivity.SortPreference",
                        this.sortOrder.name())
                        .apply();
            }

            //Update the fragment
            Fragment feedFragment = getSupportFragmentManager().findFragmentById(R.id.creator_feed_fragment);
            // Only a FeedSortFragment in creator_feed_fragment is updated; without one, the order
            // is still cached and saved.
            if (feedFragment != null && feedFragment instanceof FeedSortFragment) {
                ((FeedSortFragment) feedFragment).setSortOrder(this.sortOrder);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set the title
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.title_collections));
        }

        //Set up the collection (if it came in on an intent)
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("StoreCollection")) {
            try {
                WatchfaceCollection collection = (WatchfaceCollection) intent.getParcelableExtra("StoreCollection");
                this.onCollectionLoaded(collection);
            } catch (Exception e) {
                // Any failure reading or casting the extra is logged, and the activity carries on
                // without a collection.
                Log.w("CollectionProductListActivity", "Encountered an Exception while attempting to un-parcel a StoreCollection; skipping.", e);
            }
        }

        //Check for a default sort order (if one has not already been set) and apply it
        synchronized (this) {
            //If a sort is set for this activity, all behavior needed has been applied
            if (sortOrder == null) {
                //Otherwise, check the last sort for any previous invocation's sort settings
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                if (sharedPref != null) {
                    // The stored string was written by setSortOrder as a constant's name(), so
                    // valueOf reads back the last choice. RECENT is used when nothing was saved.
                    FeedSortFragment.SortOrder order = FeedSortFragment.SortOrder.valueOf(sharedPref.getString(
                            "PremiumFeedCollectionListActivity.SortPreference",
                            DEFAULT_SORT_ORDER.name()));

                    //Set the default sort order (via the shared preference, if possible)
                    if (order != null) {
                        // Going through setSortOrder saves the order again and pushes it to the
                        // fragment.
                        setSortOrder(order);
                    }
                }
                //If still not set, use the default sort
                if (sortOrder == null) {
                    setSortOrder(DEFAULT_SORT_ORDER);
                }
            }
        }
    }
}
