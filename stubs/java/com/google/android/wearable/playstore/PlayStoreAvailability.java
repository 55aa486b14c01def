/*
 * Stand-in for the wearable support library's PlayStoreAvailability (com.google.android.support:wearable,
 * not served here): whether the paired phone has a store app. The watch's host is not rebuilt and
 * has no paired phone to ask, so the answer is that the store is unavailable on the phone.
 */
package com.google.android.wearable.playstore;

import android.content.Context;

public final class PlayStoreAvailability {

    public static final int PLAY_STORE_ON_PHONE_UNAVAILABLE = 2;

    private PlayStoreAvailability() {
    }

    public static int getPlayStoreAvailabilityOnPhone(Context context) {
        return PLAY_STORE_ON_PHONE_UNAVAILABLE;
    }
}
