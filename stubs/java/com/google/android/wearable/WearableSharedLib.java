/*
 * Stand-in for the watch's Wear OS system library (com.google.android.wearable, a shared library
 * of the watch's system, served by no registry): the version that androidx.wear's ambient support
 * asks for. The watch's host is not rebuilt.
 */
package com.google.android.wearable;

public final class WearableSharedLib {

    private WearableSharedLib() {
    }

    /** The version of the system's wearable library on this watch. */
    public static int version() {
        return 3;
    }
}
