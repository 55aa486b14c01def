package com.ralvevan.facerrel.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.LongPreferenceState;

import java.util.concurrent.TimeUnit;

/**
 * Utility class for managing this Activity's "launch tracking" logic.
 */
public class ActivityRelaunchTracker {

    /**
     * Preference key for the stored open time, built from the class name.
     */
    private static String PREFS_LAST_OPEN_TIME = ActivityRelaunchTracker.class.getSimpleName() + ".lastOpenTime";
    private static long maxRelaunchDuration = TimeUnit.SECONDS.toMillis(5);

    private final LongPreferenceState lastOpenTime;

    /**
     * Default constructor
     * @param context Android Context
     */
    public ActivityRelaunchTracker(@NonNull final Context context) {
        lastOpenTime = new LongPreferenceState(
                context,
                PREFS_LAST_OPEN_TIME);
    }

    /**
     * Makes note of the current timestamp (used as 'lastOpenTime')
     */
    public void track() {
        this.lastOpenTime.set(System.currentTimeMillis());
    }

    /**
     * Whether or not the current time lies after a stored 'lastOpenTime' and within
     * the maximum relaunch duration of it, indicating that we should "re-launch"
     * @return boolean indicating whether a relaunch is needed
     */
    public boolean shouldRelaunch() {
        Long lastOpenLong = this.lastOpenTime.get();
        long currentTime = System.currentTimeMillis();
        // True only strictly inside the 5 second window after track(). A stored 10,000 gives true
        // at 12,000, and false at 15,000 and at 10,000 itself. A null stored value, or a clock set
        // back before it, gives false.
        return (lastOpenLong != null &&
                currentTime > lastOpenLong &&
                currentTime < lastOpenLong + maxRelaunchDuration);
    }
}
