package com.ralvevan.facerrel.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.fragments.UserWatchboxFragment;

import unnamed.NavigationHandler;
import unnamed.NavigationHandlers;

public class UserWatchboxActivity extends BottomNavBarActivity {

    @Override
    public final NavigationHandler getNavigationHandler() {
        return NavigationHandlers.create(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Draw the system bar backgrounds
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.setNavBarVisible(false);

        //Set content view
        this.setContentView(R.layout.activity_user_watchbox);

        //Read necessary data for setting up the watchbox fragment
        Intent intent = this.getIntent();
        // Unlike the profile screen, only ParseUserMetaIDExtra is read; a User parcel in the
        // intent is ignored.
        String profileUserId = null;

        //Check for the UserMeta ID
        if (intent != null && intent.hasExtra("ParseUserMetaIDExtra")) {
            profileUserId = intent.getStringExtra("ParseUserMetaIDExtra");
        }

        //Only set up the fragment if we found a user ID to work with.
        if (profileUserId != null) {
            //Get a reference to the watchbox fragment
            UserWatchboxFragment watchboxFragment = (UserWatchboxFragment) this.getSupportFragmentManager()
                    .findFragmentById(R.id.user_watchbox_content);

            //Refresh the state of the fragment
            if (watchboxFragment != null) {
                // The ID is set before refresh so the reload uses the new user; a missing ID or
                // fragment leaves the fragment untouched, with no log.
                synchronized (watchboxFragment) {
                    watchboxFragment.userId = profileUserId;
                    watchboxFragment.refresh();
                }
            }
        }

        //Update the title
        this.setTitle(R.string.title_activity_user_watchbox);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home is consumed here; every other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            this.getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean isAuthorWatchfaceListMode() {
        return true;
    }
}
