package com.ralvevan.facerrel.analytics;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics helper class for tracking app events or user engagement.
 */
public class Analytics {

    //Keys for various events
    public static final String EVENT = "AnalyticsEvent";
    public static final String EVENT_WATCHFACE_SWITCHER_OPEN = "Wear Watchface Switcher Opened";
    public static final String EVENT_SESSION_START = "Watchface Daily Session";
    public static final String EVENT_SESSION_START_COUNT = "Activation Count";
    public static final String EVENT_DAILYMIX_TOKEN_CONSUMED = "Daily Mix Token Consumed";
    public static final String EVENT_DAILYMIX_WATCHFACE_SYNCED = "Daily Mix Watchface Synched";
    public static final String EVENT_FIREBASE_WATCHFACE_SYNCED = "Firebase Watchface Sync Complete";
    public static final String EVENT_DAILYMIX_TOKENS_DEPELETED = "Daily Mix Tokens Depleted";

    // Keys for Watchface properties
    public static final String PROPERTY_WATCHFACE_ID = "watchfaceId";
    public static final String PROPERTY_WATCHFACE_NAME = "watchfaceTitle";
    public static final String PROPERTY_DAILYMIX_TOKEN_COUNT = "dailyMixTokensRemaining";
    public static final String PROPERTY_WAS_SUCCESSFUL = "wasSuccessful";

    //Instance variables
    private static Analytics instance;
    private Context context;

    /**
     * Retrieve or instantiate the global instance for this helper class.
     *
     * @param ctx Current context.
     * @return Instance of the Analytics class.
     */
    public static Analytics getInstance(Context ctx) {

        //If we don't already have a global instance, create one.
        if (instance == null && ctx != null) {
            // Keeps the application context so the singleton never holds an Activity. If no
            // instance exists yet and ctx is null, this returns null.
            instance = new Analytics(ctx.getApplicationContext());
        }

        //Return our current global instance.
        return instance;
    }


    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Construct an instance of the Analytics helper with the given context.
     *
     * @param ctx Current context.
     */
    private Analytics(Context ctx) {

        //Retrieve an instance of FirebaseAnalytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
        context = ctx;
    }

    /**
     * Proxy a tracking call by sending it as a message.
     *
     * @param eventName  Event action descriptor.
     * @param properties Event properties (may be null).
     */
    public void trackEventProxied(@NonNull String eventName, JSONObject properties) {

        //If our properties are null, make a new empty set.
        if (properties == null) {
            // A null map becomes an empty object so the event name is still sent.
            properties = new JSONObject();
        }

        //Add the event to the JSONObject containing all of the other details.
        try {

            //Send a message tagged with the Event => eventName.
            properties.put(EVENT, eventName);
            // The event name travels inside the same JSON under EVENT. This changes the caller's
            // object and overwrites any property already named "AnalyticsEvent".
            SendMessageTask<String> message = SendMessageTask.sendStringMessage(context,
                    "/facer/ANALYTICS_STATE");
            message.execute(properties.toString());

        }
        //Log
        catch (JSONException e) {
            // If adding the event name fails, nothing is sent.
            Log.w(Analytics.class.getSimpleName(),
                    "Failed to send Analytics information due to exception; aborting.",
                    e);
        }
    }

    /**
     * Track an event.
     *
     * @param action     Event action descriptor.
     * @param properties Event properties (may be null).
     */
    public void trackEventDirect(String action, JSONObject properties) {

        //Instance validation
        if (mFirebaseAnalytics != null) {

            //Use a local Bundle to hold properties, and add them.
            Bundle eventParams = null;

            //If properties were supplied, initialize and add them.
            if(properties != null) {
                // A conversion failure leaves eventParams null, so the event is still logged, just
                // without parameters.
                try {
                    eventParams = jsonToBundle(properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //Log a new event.
            mFirebaseAnalytics.logEvent(sanitizeEventAndPropertyNameForFirebase(action), eventParams);
        }
    }

    /**
     * Helper method to convert a JSONObject (representing event properties) into an
     * Android Bundle.
     *
     * @param jsonObject JSONObject to convert.
     * @return Bundle.
     * @throws JSONException If a value cannot be read.
     */
    private Bundle jsonToBundle(JSONObject jsonObject) throws JSONException {

        Bundle returnBundle = new Bundle();
        Iterator<String> iter = jsonObject.keys();

        // getString turns non-string values into text. Keys that sanitize to the same name
        // collide, and the later one wins.
        while (iter.hasNext()) {
            String key = iter.next();
            String value = jsonObject.getString(key);
            returnBundle.putString(
                    sanitizeEventAndPropertyNameForFirebase(key),
                    sanitizePropertyValuesForFirebase(value));
        }

        return returnBundle;
    }

    private String sanitizeEventAndPropertyNameForFirebase(String value) {

        // Names are cut to 24 characters after spaces become underscores. "Daily Mix Token
        // Consumed" becomes "daily_mix_token_consumed" at exactly 24. "Firebase Watchface Sync
        // Complete" (32) becomes "firebase_watchface_sync_".
        int maxSize = 24;
        int originalLength = value.length();
        value = value.replaceAll(" ", "_");
        value = value.toLowerCase();
        // originalLength is taken before the space replacement, which keeps the length unchanged.
        return value.substring(0, Math.min(originalLength, maxSize));

    }

    private String sanitizePropertyValuesForFirebase(String value) {
        // Values are cut to at most 36 characters. Shorter values pass through unchanged.
        int maxSize = 36;
        return value.substring(0, Math.min(value.length(), maxSize));
    }

}
