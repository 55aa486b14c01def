package com.ralvevan.facerrel.sync.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;

import unnamed.AsyncTaskBase;
import unnamed.PairConsumer;
import unnamed.Session;
import unnamed.StringUtils;
import unnamed.Vm2;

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
    public static final class UserIdSaveTask extends AsyncTaskBase {

        /**
         * Main constructor. Initializes the async task.
         */
        public UserIdSaveTask(Vm2 context, PairConsumer callback) {
            super(context, callback);
        }

        /**
         * Runs off the main thread because save() blocks on the network. A ParseException from the
         * save is thrown out of this method rather than caught here.
         */
        @Override
        public final Object doInBackground(Object params) throws ParseException {
            final ParseObject installation = ParseInstallation.getCurrentInstallation();
            String userID = Session.current.getUserId();
            // Any ID that StringUtils.hasContent rejects is stored as "anonymous", so the
            // installation's "userID" field is always written.
            if (!StringUtils.hasContent(userID)) {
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
