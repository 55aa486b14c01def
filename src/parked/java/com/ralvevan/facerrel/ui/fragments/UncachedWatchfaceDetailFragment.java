package com.ralvevan.facerrel.ui.fragments;

import android.os.Bundle;

import unnamed.Watchface;
import unnamed.WatchfaceLoader;
import unnamed.gt;

/**
 * An implementation of detail-viewing for individual watchfaces.
 */
public class UncachedWatchfaceDetailFragment extends CustomizableWatchfaceDetailFragment {

    @Override
    protected final int getLoaderId() {
        return WatchfaceLoader.LOADER_ID;
    }

    @Override
    public final gt<Watchface> a(int id, Bundle args) {
        // Only the WatchfaceLoader id gets a new WatchfaceLoader here; any other id is passed to
        // the parent's a() unchanged.
        return (id == WatchfaceLoader.LOADER_ID) ?
                new WatchfaceLoader(getContext()) :
                super.a(id, args);
    }
}
