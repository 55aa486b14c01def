/*
 * Shows a community store collection screen and keeps its sort order. The order is read lazily
 * from the default shared preferences and falls back to RECENT. Each set stores the order again
 * and pushes it to the grid fragment. The grid's own setter calls back here only when the order
 * changes, which stops the two setters from calling each other forever. The collection itself can
 * come parceled in the launching intent.
 */
package com.ralvevan.facerrel.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import android.util.Log;

import com.ralvevan.facerrel.R;

import unnamed.FeedSortFragment;
import unnamed.FeedSortFragment.SortOrder;
import unnamed.WatchfaceCollection;

public class CommunityCollectionListActivity extends CollectionProductListActivity {

    /**
     * Default sort order.
     */
    public static final SortOrder DEFAULT_SORT = SortOrder.RECENT;

    /**
     * Active sorting order.
     */
    private SortOrder sortOrder = null;

    /**
     * Getter for sortOrder.
     *
     * @return the active sortOrder, loaded from the preferences or set to the default if none is set.
     */
    private synchronized SortOrder getSortOrder() {
        // Only the first call reads preferences. Later calls return the cached field until
        // setSortOrder replaces it.
        if (sortOrder == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            if (prefs != null) {
                // When the key is absent, the default's name is read back, so a first launch
                // resolves to RECENT.
                SortOrder readOrder = SortOrder.valueOf(
                        prefs.getString("CommunityCollectionListActivity.SortPreference", DEFAULT_SORT.name()));
                if (readOrder != null) {
                    // Going through the setter writes the value back to preferences and forwards
                    // it to the grid, not just to the field.
                    setSortOrder(readOrder);
                }
            }
            if (sortOrder == null) {
                setSortOrder(DEFAULT_SORT);
            }
        }
        return sortOrder;
    }

    /**
     * Setter for sortOrder.
     *
     * @param sortOrder the new SortOrder value to set.
     */
    public synchronized void setSortOrder(SortOrder sortOrder) {
        // A null order maps to DEFAULT_SORT, so name() below always has a value to store.
        if (sortOrder == null) {
            this.sortOrder = DEFAULT_SORT;
        } else {
            this.sortOrder = sortOrder;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs != null) {
            prefs.edit().putString("CommunityCollectionListActivity.SortPreference",
                    this.sortOrder.name()).apply();
        }

        // The forward reaches the grid only if the fragment in that container implements
        // FeedSortFragment. Otherwise only the field and the preference change.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.collection_list_fragment);
        if ((frag != null) && (frag instanceof FeedSortFragment)) {
            ((FeedSortFragment) frag).setSortOrder(this.sortOrder);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getLayoutId() {
        return R.layout.activity_community_collection_list;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Update the actionbar title.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.community_store_title));
        }

        Intent intent = getIntent();
        if ((intent != null) && intent.hasExtra("StoreCollection")) {
            // Unparcel the StoreCollection, if available.
            try {
                // Any failure while reading or handling the extra is logged, and the screen goes
                // on without that collection.
                WatchfaceCollection storeCollection = intent.getParcelableExtra("StoreCollection");
                onCollectionLoaded(storeCollection);
            } catch (Exception e) {
                // Log and skip on error.
                Log.w(CollectionProductListActivity.class.getSimpleName(),
                        "Encountered an Exception while attempting to un-parcel a StoreCollection; "
                                + "skipping.", e);
            }
        }

        // Load and apply the current SortOrder.
        getSortOrder();
    }
}
