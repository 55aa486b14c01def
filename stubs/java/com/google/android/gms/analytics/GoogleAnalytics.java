/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics), which is not served in a usable
 * version. It hands out Trackers that keep their screen parameters and write each hit to the log;
 * nothing is sent anywhere. Only the members that the app calls.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
