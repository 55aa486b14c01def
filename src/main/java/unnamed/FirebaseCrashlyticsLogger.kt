package unnamed

import android.util.Log

/**
 * The app's error logger. The crash-reporting service is not part of this build, so each error is
 * written to the device log under its tag, at its level.
 */
class FirebaseCrashlyticsLogger : ErrorLogger() {
    override fun log(level: LogLevel, tag: String, message: String, error: Throwable?) {
        val priority = when (level) {
            LogLevel.DEBUG -> Log.DEBUG
            LogLevel.INFO -> Log.INFO
            LogLevel.WARNING -> Log.WARN
            LogLevel.ERROR -> Log.ERROR
            LogLevel.NONE -> return
        }
        Log.println(priority, tag, if (error != null) message + "\n" + Log.getStackTraceString(error) else message)
    }
}
