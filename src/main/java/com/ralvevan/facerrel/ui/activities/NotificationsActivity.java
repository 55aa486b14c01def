/*
 * Shows a notifications screen on the navigation-view base. It inflates the store layout and shows
 * the up arrow if an action bar exists. It also sets the toolbar title and reports author
 * watchface list mode as true.
 */
package com.ralvevan.facerrel.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.ralvevan.facerrel.R;

public class NotificationsActivity extends NavigationViewActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set content view
        this.setContentView(R.layout.activity_store);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        //Update the display name
        this.setToolbarTitle("Notifications");
    }

    @Override
    public final boolean isAuthorWatchfaceListMode() {
        return true;
    }
}
