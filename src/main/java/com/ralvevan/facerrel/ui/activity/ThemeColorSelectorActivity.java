/*
 * Reads an optional WatchfaceID extra from the launch intent and hands it to the
 * ThemeColorSelectorFragment tagged contentFragment, if the layout provides one. A missing extra
 * sets the fragment's ID to null.
 */
package com.ralvevan.facerrel.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.fragment.ThemeColorSelectorFragment;

/**
 * Hosts the theme color selector for a Watchface.
 */
public class ThemeColorSelectorActivity extends FragmentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_color_selector);

        // Fetch the current Watchface ID:
        final String id;
        Intent extras;
        if ((extras = getIntent()) != null && extras.hasExtra("WatchfaceID")) {
            id = extras.getStringExtra("WatchfaceID");
        } else {
            id = null;
        }

        // Looked up after setContentView, so a fragment declared in the layout or restored from
        // saved state is found.
        Fragment f = getSupportFragmentManager().findFragmentByTag("contentFragment");

        // If no fragment has the tag, or it is another type, the ID is not stored anywhere.
        if (f instanceof ThemeColorSelectorFragment) {

            // The write is synchronized on the activity.
            synchronized (this) {
                // (re)Set the fragment's watchface ID:
                ThemeColorSelectorFragment tcs = (ThemeColorSelectorFragment)f;
                tcs.watchfaceId = id;
                return;
            }
        }

    }
}
