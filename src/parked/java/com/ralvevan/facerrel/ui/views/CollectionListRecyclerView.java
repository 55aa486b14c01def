/*
 * A RecyclerView of WatchfaceInfo items backed by a single, lazily created FeaturedBannerAdapter.
 */
package com.ralvevan.facerrel.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevan.facerrel.lib.ui.view.BaseRecyclerView;

import unnamed.FeaturedBannerAdapter;
import unnamed.RecyclerAdapter;
import unnamed.WatchfaceInfo;

/**
 * A RecyclerView of available Collection elements.
 */
@SuppressWarnings("unused")
public class CollectionListRecyclerView extends BaseRecyclerView<WatchfaceInfo> {

    public FeaturedBannerAdapter itemAdapter;

    public CollectionListRecyclerView(Context context) {
        super(context);
    }

    public CollectionListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectionListRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final RecyclerAdapter createAdapter() {

        // Create the instance if missing
        synchronized (this) {
            // The check runs under the view's lock, so repeated or concurrent calls get the same
            // adapter instead of a new one each time.
            if (itemAdapter == null) {
                itemAdapter = new FeaturedBannerAdapter();
            }

            // Return the instance
            return itemAdapter;
        }
    }
}
