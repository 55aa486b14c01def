/*
 * Supplies category and action strings for analytics events and one static method that sends an
 * event hit with a category, action and label to the application's tracker. Callers pair a
 * category such as the UX or startup value with one of the action strings and pass their App so
 * the tracker can be fetched; nothing is kept between calls.
 */
package com.ralvevan.facerrel.utils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralvevan.facerrel.App;

public class AnalyticsHelper {

    public static String ANALYTICS_CATEGORY_UX = "UX";
    public static String ANALYTICS_CATEGORY_STARTUP = "INIT";
    public static String ANALYTICS_ACTION_CLICK = "click";
    public static String ANALYTICS_ACTION_WATCHFACE = "watchface";
    public static String ANALYTICS_ACTION_GIFT = "gift";
    public static String ANALYTICS_ACTION_DATA = "data";
    public static String ANALYTICS_ACTION_GENERAL = "general";

    // Watchface specific
    public static String ANALYTICS_ACTION_WATCHFACE_SYNC = "synced";
    public static String ANALYTICS_ACTION_WATCHFACE_CREATE = "created";
    public static String ANALYTICS_ACTION_WATCHFACE_EXPORT = "exported";
    public static String ANALYTICS_ACTION_WATCHFACE_CONFIG_API = "configured api";
    public static String ANALYTICS_ACTION_WATCHFACE_EDITED = "edited";
    public static String ANALYTICS_ACTION_WATCHFACE_IMPORT = "imported";
    public static String ANALYTICS_ACTION_WATCHFACE_IMPORT_DIRECT = "direct imported";

    // General specific
    public static String ANALYTICS_ACTION_GENERAL_RATED = "rated app";

    // Gift specific
    public static String ANALYTICS_ACTION_GIFT_DECLINE = "declined";
    public static String ANALYTICS_ACTION_GIFT_ACCEPT = "accepted";
    public static String ANALYTICS_ACTION_GIFT_VIEW = "viewed";

    /**
     * Builds the hit from the three strings with HitBuilders.EventBuilder and sends it through the
     * APP_TRACKER tracker. No event value is set, and App is asked for the tracker on every call.
     */
    public static void setupEvent(App app, String category, String action, String label) {
        Tracker t = app.getTracker(App.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

}
