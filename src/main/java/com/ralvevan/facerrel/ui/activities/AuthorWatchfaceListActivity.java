package com.ralvevan.facerrel.ui.activities;

import com.ralvevan.facerrel.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

import com.ralvevan.facerrel.ui.fragments.AuthorWatchfaceListFragment;
import com.ralvevan.facerrel.ui.fragments.MyWatchfacesMode;
import com.parse.ParseUser;

import unnamed.AccountManager;
import unnamed.NavigationHandler;
import unnamed.NavigationHandlers;
import unnamed.ResultTask;
import unnamed.TaskRunner;
import unnamed.FetchUserQuery;
import unnamed.UserFetchTask;

/**
 * Activity implementation for displaying just the watchfaces of a single Facer author.
 */
public class AuthorWatchfaceListActivity extends BottomNavBarActivity {

    // The id of the layout representing this Activity's main content
    private static final int layoutId = R.layout.activity_author_watchface_list;

    // The resource id of the author list fragment
    private static final int authorListFragId = R.id.author_watchfaces_fragment;

    // Worker instance for asynchronously loading ParseUsers
    public final TaskRunner<String, Void, ParseUser> userLoader = new TaskRunner<String, Void, ParseUser>(new TaskRunner.TaskFactory<String, Void, ParseUser>() {
        @Override
        public final ResultTask<String, Void, ParseUser> build() {
            return new UserFetchTask(new FetchUserQuery()) {
                @Override
                public final void onPostExecute(ParseUser parseUser) {
                    // The base class handling runs before the title is updated.
                    super.onPostExecute(parseUser);

                    // Show the author's display name as the title
                    ActionBar actionBar = AuthorWatchfaceListActivity.this.getSupportActionBar();
                    // The title changes only when the lookup returned a user with a displayName.
                    // Otherwise the action bar keeps whatever title it already had.
                    if ((actionBar != null) && (parseUser != null)) {
                        if (parseUser.has("displayName")) {
                            actionBar.setTitle(parseUser.getString("displayName"));
                        }
                    }
                }
            };
        }
    });

    @Override // BottomNavBarActivity
    public final NavigationHandler getNavigationHandler() {
        return NavigationHandlers.create(this);
    }

    @Override // NavigationViewActivity: the toolbar and bar act for an author's face list here
    public final boolean isAuthorWatchfaceListMode() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Let the window draw the system bar backgrounds
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Set up the main content view
        setNavBarVisible(false);
        // The content view must be set before the fragment lookup below, because the list fragment
        // comes from this layout's container.
        setContentView(layoutId);

        // Extract the profile information which this activity should be displaying from the Intent
        String userId = null;
        Intent intent = this.getIntent();
        if (intent != null) {
            // Without the ParseUserMetaIDExtra extra, userId stays null. In that case no author is
            // set, no component provider is attached and no user lookup starts.
            if (intent.hasExtra("ParseUserMetaIDExtra")) {
                userId = intent.getStringExtra("ParseUserMetaIDExtra");
            }
        }

        // Update the list fragment
        if (userId != null) {

            // Look up the list fragment
            AuthorWatchfaceListFragment listFragment = (AuthorWatchfaceListFragment) this.getSupportFragmentManager().findFragmentById(authorListFragId);
            if (listFragment != null) {

                // Set the author Id associated with that list
                listFragment.setAuthorId(userId);

                // Let the fragment provide the toolbar components
                this.setComponentProvider(listFragment);

                // Update the fragment's menu mode, based on whether it shows the current user's watchfaces
                if (userId.equals(AccountManager.current().getUserId())) {
                    // myWatchfacesMode is written while holding the fragment's lock.
                    synchronized (listFragment) {
                        listFragment.mode = MyWatchfacesMode.NONE;
                    }
                } else {
                    synchronized (listFragment) {
                        listFragment.mode = MyWatchfacesMode.ADD;
                    }
                }
            }

            // Submit an async task to look up the ParseUser
            this.userLoader.execute(new String[]{userId});
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Attempt to navigate back to the source activity
                this.getOnBackPressedDispatcher().onBackPressed();
                // Returning true marks the Up press as consumed, so super does not handle it a
                // second time.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Make sure to cancel any AsyncTasks
        userLoader.cancel();
    }
}
