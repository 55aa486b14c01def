package com.ralvevan.facerrel.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

@Deprecated
public class UserManagerBroadcastReceiver extends BroadcastReceiver {

    /**
     * Receivers registered with this filter get every "UserEventAction" broadcast, but onReceive
     * still checks the action itself.
     */
    public static final IntentFilter userEventFilter = new IntentFilter("UserEventAction");

    /**
     * Hooks for subclasses. Both do nothing unless overridden.
     */
    public void onLoggedIn(String userId) {}
    public void onUserStatusUpdated() {}

    @Override
    public final void onReceive(Context context, Intent intent) {
        //Confirm that the event action is a user event:
        final String eventAction = intent.getAction();
        // Only one extra is acted on per intent. Login is checked before logout, and logout before
        // status update.
        if ("UserEventAction".equals(eventAction)) {
            //On login:
            if (intent.hasExtra("LoggedInExtra")) {
                onLoggedIn(intent.getStringExtra("LoggedInExtra"));

            //On logout:
            } else if (intent.hasExtra("LoggedOutExtra")) {
                //Do nothing

            //User properties updated:
            } else if (intent.hasExtra("UserStatusUpdatedExtra")) {
                onUserStatusUpdated();
            }
        }
    }
}
