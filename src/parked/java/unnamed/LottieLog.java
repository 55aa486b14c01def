package unnamed;

import android.util.Log;

import java.util.HashSet;

public final class LottieLog {

    public static final WarningLogger helper = new WarningLogger();

    /**
     * Debug messages are not logged.
     */
    public static void debug() {
        // Reads the setting but does nothing with it, so nothing is logged.
        LottieSetting setting = LottieDefaults.setting;
    }

    /**
     * @param message Warning message to be printed once.
     */
    public static void warnOnce(String message) {
        // The shared set only grows. Each distinct message text is logged at most once.
        HashSet loggedMessages = WarningLogger.loggedMessages;
        if (loggedMessages.contains(message)) {
            return;
        }
        Log.w("LOTTIE", message, null);
        loggedMessages.add(message);
    }

    /**
     * @param message Warning message to be printed once.
     * @param t       Throwable to be printed along with the warning.
     */
    public static void warnOnceWithThrowable(String message, Throwable t) {
        HashSet loggedMessages = WarningLogger.loggedMessages;
        // Deduplication is by text only, so the same message with a different throwable is not
        // logged again.
        if (loggedMessages.contains(message)) {
            return;
        }
        Log.w("LOTTIE", message, t);
        loggedMessages.add(message);
    }
}
