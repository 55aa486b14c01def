package com.ralvevan.facerrel.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

@Deprecated
public class UserManagerBroadcastReceiver extends BroadcastReceiver {

    /**
     * Receivers registered with this filter get every "UserEventAction" broadcast, but onReceive
     * still checks the action itself. Only one extra is acted on per intent.
     */
    public static final IntentFilter userEventFilter = new IntentFilter("UserEventAction");

    /**
     * Hooks for subclasses. Each does nothing unless overridden.
     */
    public void onLoggedIn(String userId) {}
    public void onLoggedOut() {}
    public void onUserStatusUpdated() {}
    public void onError(int code, String message) {}

    @Override
    public final void onReceive(Context context, Intent intent) {
        //Confirm that the event action is a user event:
        final String eventAction = intent.getAction();
        // Only one extra is acted on per intent: login, logout, status update, error, in that order.
        if ("UserEventAction".equals(eventAction)) {
            //On login:
            if (intent.hasExtra("LoggedInExtra")) {
                onLoggedIn(intent.getStringExtra("LoggedInExtra"));

            //On logout:
            } else if (intent.hasExtra("LoggedOutExtra")) {
                onLoggedOut();

            //User properties updated:
            } else if (intent.hasExtra("UserStatusUpdatedExtra")) {
                onUserStatusUpdated();

            //Sign-in or registration failed:
            } else if (intent.hasExtra("UserErrorExtra")) {
                onError(intent.getIntExtra("UserErrorExtra", -1), intent.getStringExtra("UserErrorMessageExtra"));
            }
        }
    }
}
