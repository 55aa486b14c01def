/*
 * Collects string properties for one named event into a JSONObject, then hands that object to the
 * Analytics singleton's proxied path, which adds the event name and sends it as a message. Call
 * setProperty as often as needed, chaining on the returned builder, and finish with trackEvent.
 */
package com.ralvevan.facerrel.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsEventBuilder {

    private final Context context;
    private final String eventName;
    private final JSONObject properties = new JSONObject();

    public AnalyticsEventBuilder(@NonNull Context context, @NonNull String eventName) {
        this.context = context.getApplicationContext();
        this.eventName = eventName;
    }

    public AnalyticsEventBuilder setProperty(@NonNull String propertyName, String propertyValue) {

        //Add the property safely
        try {
            // A repeated property name overwrites the earlier value, and a null value removes the
            // key from the object.
            properties.put(propertyName, propertyValue);
        } catch (JSONException e) {
            Log.w(AnalyticsEventBuilder.class.getSimpleName(),
                    "Failed to add property to event due to Exception; ignoring.", e);
        }

        return this;
    }

    public void trackEvent() {
        // The builder's own object is passed, so the event-name key is added to it and a second
        // trackEvent sends the same properties again.
        Analytics.getInstance(context).trackEventProxied(eventName, properties);
    }
}
