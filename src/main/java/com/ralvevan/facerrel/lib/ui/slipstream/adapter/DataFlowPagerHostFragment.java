package com.ralvevan.facerrel.lib.ui.slipstream.adapter;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowHostFragment;

import java.util.List;

/**
 * Fragment class that hosts a DataFlowPagerAdapter
 */
public abstract class DataFlowPagerHostFragment extends DataFlowHostFragment {

    /**
     * Null if createPagerAdapter returns null; callers of getPagerAdapter must check.
     */
    private DataFlowPagerAdapter adapter;

    /**
     * Initialize the page adapter
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Adapter and pages are built once per fragment creation, not on each onStart like the
        // flow controllers.
        super.onCreate(savedInstanceState);

        // Retrieve adapters
        this.adapter = this.createPagerAdapter();

        // Populate the adapter
        if (this.adapter != null) {
            // Retrieve the various pages
            final List<DataFlowPageHolder> pages = this.createPages();

            // Add all of the pages
            if ((pages != null) && (!pages.isEmpty())) {
                // Pages keep the order of createPages, and each addPage notifies the adapter.
                for (DataFlowPageHolder page : pages) {
                    this.adapter.addPage(page);
                }
            }
        }
    }

    /**
     * @return An instance of DataFlowPagerAdapter.
     */
    protected DataFlowPagerAdapter createPagerAdapter() {
        // Override to supply a subclass; returning null skips page creation.
        return new DataFlowPagerAdapter();
    }

    /**
     * @return The assigned DataFlowPagerAdapter.
     */
    protected DataFlowPagerAdapter getPagerAdapter() {
        return this.adapter;
    }

    /**
     * @return The complete list of PageHolderList objects to use.
     */
    @NonNull
    abstract protected List<DataFlowPageHolder> createPages();

}
