package com.ralvevan.facerrel.lib;

import android.util.Log;

/**
 * A log of the legacy standalone face (declared nowhere in the sources; its callers use d with a
 * tag and a message). Writes to {@link Log}.
 */
public final class eapLog {

    private eapLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
