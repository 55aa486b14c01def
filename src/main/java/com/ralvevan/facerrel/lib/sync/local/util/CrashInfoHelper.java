package com.ralvevan.facerrel.lib.sync.local.util;

/**
 * Keeps details of this device's sync state for crash reports: the ID of the face last synced.
 */
public final class CrashInfoHelper {

    private static volatile String lastSyncedWatchfaceID;

    private CrashInfoHelper() {
    }

    public static void setLastSyncedWatchfaceID(String watchfaceID) {
        lastSyncedWatchfaceID = watchfaceID;
    }
}
