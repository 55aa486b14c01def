package com.ralvevan.facerrel.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevan.facerrel.lib.ui.view.BaseRecyclerView;

import unnamed.WatchfaceObject;
import unnamed.WatchfaceStoreItemAdapter;

/**
 * A recycler view for displaying {@link WatchfaceObject} results.
 */
public class ParseWatchfaceRecyclerView extends BaseRecyclerView<WatchfaceObject> {

    /**
     * Default constructor
     * @param context The current Context
     */
    public ParseWatchfaceRecyclerView(Context context) {
        super(context);
    }

    /**
     * The {@code WatchfaceStoreItemAdapter} used as the Adapter for this {@code RecyclerView} subclass.
     */
    public WatchfaceStoreItemAdapter config;

    /**
     * Builds the adapter once under the lock. Every call returns the same instance.
     */
    @Override
    public final WatchfaceStoreItemAdapter createAdapter() {

        // Create the adapter lazily, once, under the lock
        WatchfaceStoreItemAdapter adapter;
        synchronized (this){
            if(this.config == null){
                this.config = new WatchfaceStoreItemAdapter();
            }
            adapter = this.config;
        }

        // Return the adapter
        return adapter;
    }

    public void setTextColor(int textColor) {

        // Set the text color on the underlying adapter
        WatchfaceStoreItemAdapter adapter = this.config;
        if(adapter != null) {
            // The color is stored as layoutMode. Before createAdapter has run, config is null and
            // the value is dropped.
            adapter.layoutMode = textColor;
        }
    }

    public ParseWatchfaceRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParseWatchfaceRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
