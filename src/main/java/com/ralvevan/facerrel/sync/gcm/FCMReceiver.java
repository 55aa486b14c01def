package com.ralvevan.facerrel.sync.gcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PreferenceValue;
import unnamed.GcmActionHandler;

/**
 * A simple BroadcastReceiver responsible for handling and responding to messages sent from GCM/Parse.com.
 *   The only specialized role for this class right now is (a) delegating the receipt of the broadcast
 *   to the GCMActionHandler, and (b) safely checking with our custom handler before permitting Parse
 *   to handle the incoming notification.
 */
public class FCMReceiver extends ParsePushBroadcastReceiver {

    /**
     * Runs the custom action handlers first and lets Parse process the push only when none of them
     * reports that it handled it.
     */
    @Override
    public final void onPushReceive(Context ctx, Intent intent) {

        intent.getPackage();
        intent.getAction();

        // Make sure that push notifications are enabled for this user. Otherwise, exit out.
        Boolean deviceNotificationsEnabled = (Boolean) new PreferenceValue<Boolean>(ctx, "CanShowNotificationsState").get();
        // Only a stored false suppresses pushes. A null value, meaning the preference was never
        // written, lets the push through.
        if (deviceNotificationsEnabled != null && !deviceNotificationsEnabled) {
            return;
        }

        // Prepare to capture the result of our custom GCMActionHandler vs. the default provided by
        // Parse. By default, we assume that we will fall back to the Parse handler, but we attempt
        // to use a custom handler first.
        boolean handlingResult = false;

        // Attempt to handle the incoming GCM message using our custom handler.
        // KEY_PUSH_DATA is inherited from ParsePushBroadcastReceiver. Without it, handlingResult
        // stays false and Parse gets the push.
        if (intent.hasExtra(KEY_PUSH_DATA)) {

            // Look for a payload in string format. We're looking for our custom JSON content.
            String pushData = intent.getStringExtra(KEY_PUSH_DATA);
            if (pushData != null) {
                try {

                    // Look for the attached action and execute the corresponding custom handlers.
                    JSONObject json = new JSONObject(pushData);
                    if (json.has("action")) {
                        String internalAction = json.getString("action");
                        // Every custom action needs both "payload" and "payload_type". An unknown
                        // action or a missing key leaves handlingResult false, so Parse handles
                        // the push instead.
                        if ("watchfaceDeploy".equals(internalAction) &&
                                json.has("payload") && json.has("payload_type")) {
                            handlingResult = GcmActionHandler.handleWatchfaceDeploy(ctx, json);
                        } else if ("collectionShuffle".equals(internalAction) &&
                                json.has("payload") && json.has("payload_type")) {
                            handlingResult = GcmActionHandler.handleCollectionShuffle(ctx, json);
                        } else if ("notification".equals(internalAction) &&
                                json.has("payload") && json.has("payload_type")) {
                            handlingResult = GcmActionHandler.handleNotification(ctx, json);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed payload is only logged. It still falls through to the default
                    // Parse handling below.
                    Log.w(GcmActionHandler.class.getSimpleName(), "Encountered a JSONException while attempting to parse GCM data; aborting.", e);
                }
            }
        }

        // If our custom handler didn't exit with a meaningful result, allow the default Parse handler
        // to execute.
        if (!handlingResult) {
            super.onPushReceive(ctx, intent);
        }
    }
}
