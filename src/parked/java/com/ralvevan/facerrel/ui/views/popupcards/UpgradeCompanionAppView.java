/*
 * Shows an upgrade prompt for the watch app and decides when that prompt applies. isDismissible
 * compares the watch OS type and app version saved in preferences against the latest Wear OS or
 * Tizen version from remote settings, once a quiet time since the card was last seen has passed.
 * createView inflates the card layout and wires its update and dismiss buttons. Update opens a
 * link on Tizen watches and otherwise starts an install task; dismiss hides the card.
 */
package com.ralvevan.facerrel.ui.views.popupcards;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;

import unnamed.AppExecutors;
import unnamed.AppVersion;
import unnamed.InstallWatchAppTask;
import unnamed.RemoteSettings;
import unnamed.StoredPreference;
import unnamed.WatchHelper;
import unnamed.WatchTypeDetector;

/**
 * A popup displayed to encourage upgrades to the watch app.
 */
public class UpgradeCompanionAppView extends PopupCard {
    public static final int DEFAULT_VALUE = 0;

    public UpgradeCompanionAppView(Context context) {
        super(context);
    }

    public UpgradeCompanionAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpgradeCompanionAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true only when the quiet time has passed, both stored values are non-null, the OS
     * type is exactly "Wear OS" or "Tizen", and the remote latest version compares greater than
     * the stored one. For example, a card last seen 1000 ms ago with a 5000 ms quiet time returns
     * false without reading any preference.
     */
    @Override
    public boolean isDismissible() {

        // Check whether enough time has passed since this card was last seen to warrant
        // showing it again.
        if(System.currentTimeMillis() - this.getLastSeenTime() <
                RemoteSettings.getInstance().getLong("watch_app_version_check_quiet_time") ) {
            return false;
        }

        // Fetch os type and app version via preferences:
        String watchOsType = (String)(new StoredPreference(
                App.getInstance(), "detected_watch_os_type",
                1)).get();
        String watchAppVersionString = (String)(new StoredPreference(
                App.getInstance(), "detected_watch_app_version",
                1)).get();

        // Ensure we have values before attempting to compare them:
        if(watchOsType != null && watchAppVersionString != null) {
            // The equals checks are case-sensitive, so any other OS string falls through to the
            // final false.
            if (watchOsType.equals("Wear OS")) {
                final String latestWatchAppVersionString = RemoteSettings.getInstance().getString("latest_wearos_app_version");
                // Equal versions give zero here, so the result is false when the watch already has
                // the latest version.
                return (new AppVersion(latestWatchAppVersionString)).compareTo(
                        new AppVersion(watchAppVersionString)) > 0;
            } else if (watchOsType.equals("Tizen")) {
                final String latestWatchAppVersionString = RemoteSettings.getInstance().getString("latest_tizen_app_version");
                return (new AppVersion(latestWatchAppVersionString)).compareTo(
                        new AppVersion(watchAppVersionString)) > 0;
            }
        }

        return false;
    }

    /**
     * With attachToRoot true, inflate attaches the layout to this card and returns the card
     * itself.
     */
    @Override
    public View createView() {

        // Inflate the card layout from context
        View view = LayoutInflater.from(this.getContext())
                .inflate(R.layout.upgrade_companion_app_card, this, true);

        // Hook up the button click listeners:
        if(view != null) {
            View month = view.findViewById(R.id.app_upgrade_update_button);
            // The instanceof checks mean a missing id or a non-Button widget is left without a
            // listener and raises no error.
            if (month != null && month instanceof Button) {
                month.setOnClickListener(new UpgradeClickListener());
            }
            View next = view.findViewById(R.id.app_upgrade_dismiss_button);
            if (next != null && next instanceof Button) {
                next.setOnClickListener(new DismissClickListener());
            }

        }
        return view;
    }

    public class UpgradeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The branch uses WatchTypeDetector, not the stored OS type read in isDismissible, so
            // the two can disagree; every non-Tizen type, including unknown ones, takes the
            // install path.
            if(WatchTypeDetector.getInstance(getContext()).getWatchType().equals(WatchTypeDetector.WatchType.TIZEN)) {
                // Open the link to the Tizen companion app:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/tizen-companion-app"));
                UpgradeCompanionAppView.this.getContext().startActivity(intent);
            } else {
                // The install task receives this card, a WatchHelper and the context, and runs on
                // the executor from AppExecutors.get().
                Context context = UpgradeCompanionAppView.this.getContext();
                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
                builder.a(Wearable.d);
                builder.b();

                // Start the task that installs the watch app:
                new InstallWatchAppTask(UpgradeCompanionAppView.this, new WatchHelper(context), context).executeOnExecutor(AppExecutors.get());
            }
        }
    }

    public class DismissClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v)  {
            // Dismissing only calls hide; it records no state here.
            UpgradeCompanionAppView.this.hide();
        }
    }

}
