package com.ralvevan.facerrel.ui.views.popupcards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ralvevan.facerrel.R;

import unnamed.AppInfo;
import unnamed.IntegerPreference;
import unnamed.LinkOpener;
import unnamed.PreferenceValue;

/**
 * A popup displayed to announce that the app has been updated to a newer version.
 */
public class VersionAnnouncementView extends PopupCard {

    public VersionAnnouncementView(Context context) {
        super(context);
    }

    public VersionAnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VersionAnnouncementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true at most once per version increase, because every call overwrites the stored
     * version with the current one. A second call for the same version returns false.
     */
    @Override
    public boolean isDismissible() {

        // Set to TRUE if it's a new version, or FALSE if not (or something has been missed):
        boolean newVersion = false;

        // Retrieve and check the previous version stored in preferences:
        Context context = getContext();
        // With no context, nothing is read or stored and the result is false.
        if(context != null){

            // Determine the previously-seen version:
            final PreferenceValue<Integer> lastKnownVersionPref =
                    new IntegerPreference(context, VersionAnnouncementView.class.getSimpleName() + ".LastKnownVersionPref");
            // This must be read before the set below; otherwise the current version would be
            // compared with itself.
            Integer lastKnownVersion = lastKnownVersionPref.get();
            int currentVersion = AppInfo.getVersionCode(context);

            // Update to the current version and check if the current version is newer:
            lastKnownVersionPref.set(currentVersion);
            // A missing or zero stored value, as on a fresh install, never shows the card, and
            // neither does a downgrade. For example, stored 41 and current 42 gives true, then
            // stored 42 and current 42 gives false.
            newVersion = lastKnownVersion != null && lastKnownVersion > 0 && currentVersion > lastKnownVersion;
        }

        // Return the result:
        return newVersion;
    }

    @Override
    public View createView() {

        // Inflate the card layout from context
        View view = LayoutInflater.from(this.getContext())
                .inflate(R.layout.version_announcement_card, this, true);

        // Hook up the button click listeners:
        if(view != null) {
            // The button ids are shared with the upgrade card layout, so the "update" button opens
            // the release notes here.
            View notes = view.findViewById(R.id.app_upgrade_update_button);
            if (notes != null && notes instanceof Button) {
                notes.setOnClickListener(new ReleaseNotesClickListener());
            }
            View dismiss = view.findViewById(R.id.app_upgrade_dismiss_button);
            if (dismiss != null && dismiss instanceof Button) {
                dismiss.setOnClickListener(new DismissClickListener());
            }
        }

        // Return the new view:
        return view;
    }

    public class ReleaseNotesClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            LinkOpener.from(getContext())
                    .openUrl(getContext().getString(R.string.github_releases));
        }
    }

    public class DismissClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v)  {
            VersionAnnouncementView.this.hide();
        }
    }

}
