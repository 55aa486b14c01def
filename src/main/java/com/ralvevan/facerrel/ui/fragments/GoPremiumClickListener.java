/*
 * Click handler that opens the premium purchase screen in its standalone display state from the
 * held detail fragment, tagging the launch with a fixed origin string.
 */
package com.ralvevan.facerrel.ui.fragments;

import android.view.View;

import com.ralvevan.facerrel.ui.activities.GoPremiumActivity;

/**
 * Launches the {@link GoPremiumActivity} from the watchface sync button.
 */
public final class GoPremiumClickListener implements View.OnClickListener {

    public final WatchfaceDetailFragment fragment;

    public GoPremiumClickListener(WatchfaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // requireContext throws if the fragment is no longer attached, so a click after detach
        // fails here instead of launching.
        fragment.startActivity(GoPremiumActivity.Launcher.createIntent(
                fragment.requireContext(),
                "watchface_sync_button",
                GoPremiumFragment.DisplayState.STANDALONE
        ));
    }
}
