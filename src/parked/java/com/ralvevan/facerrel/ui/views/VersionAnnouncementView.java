package com.ralvevan.facerrel.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ralvevan.facerrel.R;

import unnamed.AppInfoUtils;
import unnamed.IntPrefValue;
import unnamed.PrefValue;
import unnamed.NavigationManager;

public class VersionAnnouncementView extends AnnouncementView {

    // Static logging TAG
    private static final String TAG = VersionAnnouncementView.class.getSimpleName();

    /**
     * Default constructor
     */
    public VersionAnnouncementView(Context context) {
        super(context);
    }

    /**
     * Required constructor for view instantiation
     */
    public VersionAnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Required constructor for view instantiation
     */
    public VersionAnnouncementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Determine whether there is a newer build of the application (compared to the last time we
     * checked the version code). We also update the last-checked version code to reflect the current
     * build on each check.
     *
     * @return true if the current version is newer than the last known version
     */
    @Override
    protected boolean hasNewerVersion() {

        // Allows us to retrieve the current version of the application
        Context context = getContext();

        // The stored version is overwritten before the comparison, so each update is reported only
        // once. For example, stored 41 and current 42 returns true and stores 42, and the next
        // call returns false. A downgrade returns false and lowers the stored value.
        if (context != null) {

            // Last app version (number) recorded by this check. We're going to check whether the
            // current application version is greater than this (and thus, whether the user should
            // see a new announcement)
            PrefValue<Integer> lastKnownVersionPref = new IntPrefValue(context, "VersionAnnouncementView.LastKnownVersionPref");

            // Retrieve the last recorded version (if any)
            Integer lastKnownVersion = lastKnownVersionPref.get();

            // Current version number
            int currentVersion = AppInfoUtils.getVersionCode(context);

            // Replace the Last Known Version value in preferences storage with the current app version
            lastKnownVersionPref.set(currentVersion);

            // Without a previously recorded version (e.g. the first check) no announcement is shown
            if ((lastKnownVersion == null) || (lastKnownVersion <= 0)) {

                // The current version has already been stored at this point, so the next higher
                // build will be announced.
                return false;

            } else {

                // Show the announcement only if the app has been updated since the last check
                return (currentVersion > lastKnownVersion);
            }
        }

        // Without a context nothing is read or recorded, so a later check still compares against
        // the older stored value.
        return false;
    }

    /**
     * Initializes and returns a View to be added to this AnnouncementView
     *
     * @return the inflated view
     */
    @Override
    protected View createView() {

        // Inflate the XML layout file for the View that we're about to create
        View result = LayoutInflater.from(getContext()).inflate(R.layout.version_announcement_view, this, true);

        // With attachToRoot set to true, inflate returns this view itself, so the lookups below
        // search its children.
        if (result != null) {

            // Descriptive button that navigates to the "What's New" section of the app
            View detailsButton = result.findViewById(R.id.details_button);
            // Only a Button with this id gets the listener; a view of any other type is left
            // without one.
            if ((detailsButton != null) && (detailsButton instanceof Button)) {
                detailsButton.setOnClickListener(new DetailsClickListener());
            }

            View dismissButton = result.findViewById(R.id.dismiss_button);
            if ((dismissButton != null) && (dismissButton instanceof Button)) {
                dismissButton.setOnClickListener(new DismissClickListener());
            }
        }

        return result;
    }

    /**
     * Click Listener that will navigate to the "What's New?" area.
     */
    public class DetailsClickListener implements OnClickListener {

        /**
         * Protected Constructor
         */
        protected DetailsClickListener() {
        }

        /**
         * Navigate to the "What's New?" section of the app.
         */
        @Override
        public void onClick(View v) {
            // The enclosing view's context is used both to get the navigation manager and to
            // resolve the tag string.
            NavigationManager.getInstance(getContext()).navigate(getContext().getString(R.string.navtag_whats_new));
        }
    }

    /**
     * Click Listener that can dismiss the AnnouncementView
     */
    public class DismissClickListener implements OnClickListener {

        /**
         * Protected Constructor
         */
        protected DismissClickListener() {
        }

        /**
         * Hide the parent AnnouncementView (when the user clicks the Dismiss button within
         * the child view)
         */
        @Override
        public void onClick(View v) {
            // This is a non-static inner class, so the call dismisses the enclosing announcement
            // view.
            dismiss();
        }
    }
}
