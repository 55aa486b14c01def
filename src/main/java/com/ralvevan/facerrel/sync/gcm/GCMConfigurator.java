package com.ralvevan.facerrel.sync.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;

import unnamed.ParseUserManager;

/**
 * A BroadcastReceiver holding the task that saves the current user ID
 * to the Parse.com installation.
 */
public class GCMConfigurator extends BroadcastReceiver {

    public static final int INITIAL_VALUE = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {

    }

    /**
     * An AsyncTask for saving the current user ID to Parse.com. If no user ID is known,
     * "anonymous" is saved instead.
     */
    public static final class UserIdSaveTask {

        /**
         * Runs off the main thread because save() blocks on the network. A ParseException from the
         * save is thrown out of this method rather than caught here.
         */
        public final Object doInBackground(Object params) throws ParseException {
            final ParseObject installation = ParseInstallation.getCurrentInstallation();
            String userID = ParseUserManager.getCurrentUser() != null ? ParseUserManager.getCurrentUser().getObjectId() : null;
            // A missing or blank ID is stored as "anonymous", so the installation's "userID" field
            // is always written.
            if (userID == null || userID.trim().isEmpty()) {
                userID = "anonymous";
            }
            installation.put("userID", userID);
            // The field is written to the current installation before saving, so a failed save
            // leaves the value set locally but not on the server.
            installation.save();
            return null;
        }

    }
}
