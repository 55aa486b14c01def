package com.ralvevan.facerrel.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.fragments.UserProfileFragment;
import com.ralvevan.facerrel.ui.slipstream.view.ParseCollectionListTargetView;
import com.ralvevan.facerrel.ui.slipstream.view.ParseWatchfaceListTargetView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.NavigationHandler;
import unnamed.NavigationHandlers;
import unnamed.UserProfile3;
import unnamed.VisibilityTracker;

public class UserProfileActivity extends BottomNavBarActivity {

    //The profile fragment this activity hosts
    public UserProfileFragment profileFragment;
    public VisibilityTracker   visibilityTracker = null;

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
        this.setContentView(R.layout.activity_user_profile);

        //Read necessary data for setting up the profile fragment
        Intent intent = this.getIntent();
        // Both extras are checked; when a non-null User parcel is present, its id wins over
        // ParseUserMetaIDExtra.
        String profileUserId = null;

        //Check for the UserMeta ID
        if (intent != null && intent.hasExtra("ParseUserMetaIDExtra")) {
            profileUserId = intent.getStringExtra("ParseUserMetaIDExtra");
        }

        //Check if the intent also contains the user directly.
        if (intent != null && intent.hasExtra("User")) {
            //Get the user provided in the intent
            UserProfile3 user = intent.getParcelableExtra("User");

            //Ensure the user is not null.
            if (user != null) {
                //Update the ID
                profileUserId = user.id;
            }
        }

        //Only set up the fragment if we found a user ID to work with.
        if (profileUserId != null) {
            //Fetch the profile fragment
            this.profileFragment = (UserProfileFragment) this.getSupportFragmentManager().findFragmentById(
                    R.id.user_profile_content
            );
            this.setComponentProvider(this.profileFragment);

            //Refresh the state of the fragment
            UserProfileFragment fragment = this.profileFragment;
            // Paging is reset to page 0 with more pages assumed before the refreshes, so all three
            // lists reload from the first page for the new user.
            synchronized (fragment) {
                fragment.userId = profileUserId;
                fragment.primaryListHasMore = true;
                fragment.secondaryListHasMore = true;
                fragment.collectionListHasMore = true;
                fragment.primaryListPage = 0;
                fragment.secondaryListPage = 0;
                fragment.collectionListPage = 0;
                // Each list view may be null; only the ones that exist get the new ID.
                ParseWatchfaceListTargetView primaryListView = fragment.getWatchfacesView();
                if (primaryListView != null) {
                    primaryListView.setUserID(profileUserId);
                }
                ParseWatchfaceListTargetView secondaryListView = fragment.getSecondWatchfacesView();
                if (secondaryListView != null) {
                    secondaryListView.setUserID(profileUserId);
                }
                ParseCollectionListTargetView collectionListView = fragment.getCollectionsView();
                if (collectionListView != null) {
                    collectionListView.setUserID(profileUserId);
                }
                // Refreshes run last, after the ID and paging state are in place.
                fragment.refreshWatchfaceLists();
                fragment.refreshCollectionList();
                fragment.refresh();
            }
        } else {
            //Print an error
            Log.e(
                    UserProfileActivity.class.getSimpleName(),
                    "Started UserProfileActivity from Intent, but userID was null; did you forget to pass [ParseUserMetaIDExtra]?"
            );
        }

        //Update the title of the activity
        this.setToolbarTitle("");

        // Build the analytics event properties; if this fails, discard.
        JSONObject properties = new JSONObject();
        Context context = this.getApplicationContext();
        try {
            // With a null ID, JSONObject.put removes the key, so the event is still sent, just
            // without a user ID.
            properties.put("Facer User ID", profileUserId);
        } catch (JSONException e) {
            Log.w(
                    NavigationHandler.class.getSimpleName(),
                    "Failed to add property to event due to Exception; ignoring.",
                    e
            );
        }

        // Send an analytics event.
        final AnalyticsTracker analyticsMgr = AnalyticsTracker.getInstance(context);
        // Logged on every create, including when no user ID was found.
        analyticsMgr.logEvent("User Profile View", properties);
    }

    @Override
    public final boolean isTransparentLayout() {
        return true;
    }

    /**
     * Overridden to enable specialized view tracking.
     *
     * @param parent the parent view
     * @param name   the name of the created view
     * @param context the context for the view
     * @param attrs  the attributes of the view
     * @return a view if one was created, or null otherwise
     */
    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Call the super method to obtain the created view
        View view = super.onCreateView(parent, name, context, attrs);

        //Attach the view visibility tracker if the view was created
        if (view != null) {
            // onCreateView runs for each view inflated through the factory, so this field ends up
            // holding the tracker for the last view created.
            this.visibilityTracker = new VisibilityTracker(view);
            this.visibilityTracker.attach();
        }

        return view;
    }

    @Override
    public final void onDestroy() {
        //Call the super method
        super.onDestroy();

        //Cleanup the visibility tracker
        if (this.visibilityTracker != null) {
            // Guarded because no view may have come through onCreateView.
            this.visibilityTracker.detach();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-attaches on every resume; the field stays null until onCreateView has produced a
        // view.
        if (this.visibilityTracker != null) {
            this.visibilityTracker.attach();
        }
    }

    @Override
    public final boolean isAuthorWatchfaceListMode() {
        return true;
    }

    @Override
    public final void onToolbarReady() {
        super.onToolbarReady();
        // The scroll listener is attached only when the fragment was fetched, which happens only
        // if a user ID was found.
        if (this.profileFragment != null) {
            this.profileFragment.attachScrollListener();
        }
    }
}
