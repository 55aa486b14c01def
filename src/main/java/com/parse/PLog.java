package com.parse;

import android.util.Log;

/**
 * This class wraps Android's <code>android.util.Log</code> and can be used to control logging for
 * specific log levels and above.
 */
public class PLog {
    /**
     * The default sits above every android.util.Log priority, so nothing is printed until
     * setLogLevel lowers it.
     */
    private static int logLevel = Integer.MAX_VALUE;

    /**
     * Returns the current log level
     */
    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * Sets the log level
     *
     * @param level the lowest {@link android.util.Log} priority that is logged
     */
    public static void setLogLevel(int level) {
        // Any int is accepted. Log.VERBOSE or lower prints everything, and Integer.MAX_VALUE
        // silences all output.
        logLevel = level;
    }

    /**
     * The two-argument overloads pass a null throwable, so no stack trace is appended.
     */
    public static void v(String tag, String message) {
        v(tag, message, null);
    }

    /**
     * Send a verbose log message.
     *
     * @param tag     Used to identify the source of a log message. It usually identifies the class or
     *                activity where the log call occurs.
     * @param message The message you would like logged.
     * @param tr      An exception to log
     */
    public static void v(String tag, String message, Throwable tr) {
        log(Log.VERBOSE, tag, message, tr);
    }

    public static void d(String tag, String message) {
        d(tag, message, null);
    }

    /**
     * Send a debug log message.
     *
     * @param tag     Used to identify the source of a log message. It usually identifies the class or
     *                activity where the log call occurs.
     * @param message The message you would like logged.
     * @param tr      An exception to log
     */
    public static void d(String tag, String message, Throwable tr) {
        log(Log.DEBUG, tag, message, tr);
    }

    public static void i(String tag, String message) {
        i(tag, message, null);
    }

    /**
     * Send an info log message.
     *
     * @param tag     Used to identify the source of a log message. It usually identifies the class or
     *                activity where the log call occurs.
     * @param message The message you would like logged.
     * @param tr      An exception to log
     */
    public static void i(String tag, String message, Throwable tr) {
        log(Log.INFO, tag, message, tr);
    }

    public static void w(String tag, String message) {
        w(tag, message, null);
    }

    /**
     * Send a warning log message.
     *
     * @param tag     Used to identify the source of a log message. It usually identifies the class or
     *                activity where the log call occurs.
     * @param message The message you would like logged.
     * @param tr      An exception to log
     */
    public static void w(String tag, String message, Throwable tr) {
        log(Log.WARN, tag, message, tr);
    }

    public static void e(String tag, String message) {
        e(tag, message, null);
    }

    /**
     * Send an error log message.
     *
     * @param tag     Used to identify the source of a log message. It usually identifies the class or
     *                activity where the log call occurs.
     * @param message The message you would like logged.
     * @param tr      An exception to log
     */
    public static void e(String tag, String message, Throwable tr) {
        log(Log.ERROR, tag, message, tr);
    }

    /**
     * All level methods share this filter. The level check runs before any stack trace string is
     * built.
     */
    private static void log(int level, String tag, String message, Throwable tr) {
        // Only priorities at or above the set level print. With Log.WARN set, w and e print while
        // v, d and i are dropped.
        if (level >= logLevel) {
            if (tr != null) {
                // The stack trace goes on its own line after the message.
                message += '\n' + Log.getStackTraceString(tr);
            }
            Log.println(level, tag, message);
        }
    }
}
