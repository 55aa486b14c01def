package com.ralvevan.facerrel.lib.utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * A time gate kept in the preferences (so it holds across restarts): once latched, it stays
 * closed for the given interval, then is released again.
 */
public class PreferenceBoundTimeLatch {

    private final String preferenceKey;
    private final long intervalMillis;
    private final Context context;

    public PreferenceBoundTimeLatch(@NonNull Context context, @NonNull String preferenceKey,
                                    long interval, @NonNull TimeUnit timeUnit) {
        this.context = context.getApplicationContext();
        this.preferenceKey = preferenceKey;
        this.intervalMillis = timeUnit.toMillis(interval);
    }

    /** Closes the gate from now on, for the interval. */
    public void latch(@NonNull Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(preferenceKey, System.currentTimeMillis()).apply();
    }

    /** Whether the interval since the last latch has passed (or it was never latched). */
    public boolean isReleased() {
        return getTimeRemaining() <= 0;
    }

    /** Milliseconds until the gate is released again; 0 or less when it is released. */
    public long getTimeRemaining() {
        final long latchedAt = PreferenceManager.getDefaultSharedPreferences(context).getLong(preferenceKey, -1L);
        if (latchedAt < 0) {
            return 0;
        }
        return latchedAt + intervalMillis - System.currentTimeMillis();
    }
}
