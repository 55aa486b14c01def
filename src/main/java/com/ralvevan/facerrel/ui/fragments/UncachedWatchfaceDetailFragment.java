package com.ralvevan.facerrel.ui.fragments;

import android.os.Bundle;

import androidx.loader.content.Loader;

import java.util.List;

import unnamed.ThemeCustomizeFragment;
import unnamed.WatchfaceItem;
import unnamed.WatchfaceLoader;

/**
 * An implementation of detail-viewing for individual watchfaces.
 */
public class UncachedWatchfaceDetailFragment extends ThemeCustomizeFragment {

    @Override
    public final int getLoaderId() {
        return WatchfaceLoader.LOADER_ID;
    }

    @Override
    public final Loader<List<WatchfaceItem>> onCreateLoader(int id, Bundle args) {
        // Only the WatchfaceLoader id gets a new WatchfaceLoader here; any other id is passed to
        // the parent's onCreateLoader() unchanged.
        return (id == WatchfaceLoader.LOADER_ID) ?
                (Loader) new WatchfaceLoader(getContext(), new String[0]) :
                super.onCreateLoader(id, args);
    }
}
