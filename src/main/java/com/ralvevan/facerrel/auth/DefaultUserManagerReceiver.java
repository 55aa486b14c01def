package com.ralvevan.facerrel.auth;

import android.content.Context;
import android.content.Intent;

import android.util.Log;

import com.ralvevan.facerrel.App;

import com.ralvevan.facerrel.lib.utils.KotlinUtil;
import com.ralvevan.facerrel.sync.RemoteSyncService;
import com.ralvevan.facerrel.sync.gcm.GCMConfigurator;
import com.parse.ParseException;
import com.parse.ParseUser;

import unnamed.AnalyticsTracker;
import unnamed.AppExecutors;
import unnamed.ParseUserManager;

/**
 * Basic {@link UserManagerBroadcastReceiver} implementation that handles managing
 * common system tasks. (i.e. RemoteSyncService)
 */
public class DefaultUserManagerReceiver extends UserManagerBroadcastReceiver {

    /**
     * This is used so that we don't leak activity contexts.
     */
    public final Context context;

    /**
     * Generate a new {@link DefaultUserManagerReceiver}, using an app-specific retainer context.
     *
     * @param context A valid {@link Context} instance.
     */
    public DefaultUserManagerReceiver(Context context) {
        // Holding the application context instead of the caller's keeps an activity passed in here
        // from being retained as long as this receiver.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onLoggedIn(String userID) {
        final ParseUser parseUser = ParseUserManager.getCurrentUser();
        this.syncAfterLogin(parseUser);
    }

    @Override
    public void onLoggedOut() {
        // Logout runs the same path as login; syncAfterLogin accepts a null user and then only
        // skips the analytics properties.
        final ParseUser parseUser = ParseUserManager.getCurrentUser();
        this.syncAfterLogin(parseUser);
    }

    @Override
    public void onUserStatusUpdated() {
        final ParseUser parseUser = ParseUserManager.getCurrentUser();
        this.syncAfterLogin(parseUser);
    }

    @Override
    public void onError(final int errorCode, final String errorDescription) {
    }

    /**
     * Called in response to any change in user-state. (i.e., login/logout, update)
     */
    public final void syncAfterLogin(final ParseUser parseUser) {
        // Guards against a null application context; in that case no sync, configuration or
        // analytics step runs.
        if (context == null) {
            return;
        }

        // Start a Sync Task for the user's collections.
        final Intent collectionSyncIntent = new Intent(context, RemoteSyncService.class);
        // Each command goes in its own intent, so the two syncs are started as separate service
        // requests.
        collectionSyncIntent.putExtra("ExtraCMD", "CmdSyncParseMyWatchfaces");
        collectionSyncIntent.putExtra("ShouldForceUpdate", true);
        KotlinUtil.safeStartService(context, collectionSyncIntent);

        // Start a Sync Task for the user's transactions.
        final Intent syncPurchasesIntent = new Intent(context, RemoteSyncService.class);
        syncPurchasesIntent.putExtra("ExtraCMD", "CmdSyncParseTransactions");
        syncPurchasesIntent.putExtra("ShouldForceUpdate", true);
        KotlinUtil.safeStartService(context, syncPurchasesIntent);

        // Re-run the GCM configuration.
        AppExecutors.background().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new GCMConfigurator.UserIdSaveTask().doInBackground(null);
                } catch (ParseException e) {
                    Log.w("DefaultUserManagerReceiver", "Installation user not saved: " + e.getMessage());
                }
            }
        });

        // Analytics properties are set only when a user is present; the syncs and GCM
        // configuration above run either way.
        if (null != parseUser) {
            AnalyticsTracker.getInstance(App.getInstance()).setUserProperty("parseID", parseUser.getObjectId());
            AnalyticsTracker.getInstance(App.getInstance()).setUserProperty("$email", parseUser.getEmail());
        }
    }
}
