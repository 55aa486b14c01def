package com.ralvevan.facerrel.lib;

import android.util.Log;

/**
 * The app's log calls (declared nowhere in the sources; its callers use d/e/i/w/v with a tag and
 * a message). Writes to {@link Log}.
 */
public final class mLog {

    private mLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }
}
