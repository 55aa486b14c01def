package com.ralvevan.facerrel.ui.activities;

import com.ralvevan.facerrel.R;

/**
 * An implementation of detail-viewing for individual watchfaces.
 */
public class UncachedWatchfaceDetailActivity extends LegacyWatchfaceDetailActivity {

    /**
     * Final, so every subclass inflates the uncached detail layout.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.activity_uncached_watchface_detail;
    }
}
