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
 * GCM Handler -- listens and manages general GCM notifications.
 */
public class GCMReceiver extends ParsePushBroadcastReceiver {

    /**
     * Public constructor.
     */
    public GCMReceiver() {
        super();
    }

    /**
     * Generic method to handle a Parse JSON data broadcast.
     *
     * @param context A valid Context instance.
     * @param intent  The broadcast intent with the JSON data.
     */
    @Override
    public void onPushReceive(final Context context, final Intent intent) {
        intent.getPackage();
        intent.getAction();

        // Check if GCM notifications are enabled.
        Boolean canShowNotifications = (Boolean) new PreferenceValue<Boolean>(context, "CanShowNotificationsState").get();
        if (null != canShowNotifications && !canShowNotifications) {
            // Returning here also skips the Parse default handling below, so nothing is shown for
            // this push.
            return;
        }

        // Handle notifications by calling through to GcmActionHandler.

        // Track if we've handled the notification.
        boolean handledNotification = false;

        // Parse the push data if present.
        if (context != null) {
            // The push payload arrives as a JSON string in the com.parse.Data extra.
            if (intent.hasExtra("com.parse.Data")) {
                // Parse the notification.
                String notificationString = intent.getStringExtra("com.parse.Data");

                if (notificationString != null) {
                    try {
                        JSONObject notificationObject = new JSONObject(notificationString);

                        // An action is handled only when both payload and payload_type are
                        // present. A push missing either, or with an unknown action, falls through
                        // to the Parse default.
                        if (notificationObject.has("action")) {
                            String action = notificationObject.getString("action");

                            // Check if this is a notification to deploy a watchface.
                            if (("watchfaceDeploy".equals(action))
                                    && (notificationObject.has("payload"))
                                    && (notificationObject.has("payload_type"))) {
                                // handledNotification takes the handler's result, so a false
                                // return also falls back to the Parse default.
                                handledNotification = GcmActionHandler.handleWatchfaceDeploy(context, notificationObject);
                            }

                            // Check if this is a notification to shuffle a collection.
                            else if (("collectionShuffle".equals((action)))
                                    && (notificationObject.has("payload"))
                                    && (notificationObject.has("payload_type"))) {
                                handledNotification = GcmActionHandler.handleCollectionShuffle(context, notificationObject);
                            }

                            // Check if this is a simple notification.
                            else if (("notification".equals(action))
                                    && (notificationObject.has("payload"))
                                    && (notificationObject.has("payload_type"))) {
                                handledNotification = GcmActionHandler.handleNotification(context, notificationObject);
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is logged and treated as unhandled, so the Parse default
                        // still runs.
                        Log.w(GcmActionHandler.class.getSimpleName(), "Encountered a JSONException while attempting to parse GCM data; aborting.", e);
                    }
                }
            }
        }

        // Call through to the super method if we failed to parse the notification manually.
        if (!handledNotification) {
            // Only unhandled pushes reach Parse's own handling, so a push is never processed by
            // both paths.
            super.onPushReceive(context, intent);
        }
    }
}
