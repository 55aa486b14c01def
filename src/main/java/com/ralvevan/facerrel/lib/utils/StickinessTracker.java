package com.ralvevan.facerrel.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Counts how often the face is woken up ("flicks" of the wrist), in the default preferences.
 */
public final class StickinessTracker {

    public static final String FLICK_COUNT = "StickinessFlickCount";

    private StickinessTracker() {
    }

    public static synchronized void increaseFlickCount(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putInt(FLICK_COUNT, preferences.getInt(FLICK_COUNT, 0) + 1).apply();
    }
}
