/*
 * Log writer that prints messages to Android logcat, mapping each LogLevel to the matching
 * android.util.Log priority. When a throwable is given, its stack trace text is printed as a
 * second entry with the same priority and tag.
 */
package unnamed

import android.util.Log

class LogcatLogger : LogWriter() {
    override fun log(severity: LogLevel, message: String, tag: String, throwable: Throwable?) {
        Log.println(
            when (severity) {
                LogLevel.Verbose -> Log.VERBOSE;
                LogLevel.Debug -> Log.DEBUG;
                LogLevel.Info -> Log.INFO;
                LogLevel.Warn -> Log.WARN;
                LogLevel.Error -> Log.ERROR;
                LogLevel.Assert -> Log.ASSERT;
            }, tag, message)
        // The message entry is written first, whether or not a throwable is present.
        throwable?.also {
            Log.println(
                when (severity) {
                    LogLevel.Verbose -> Log.VERBOSE;
                    LogLevel.Debug -> Log.DEBUG;
                    LogLevel.Info -> Log.INFO;
                    LogLevel.Warn -> Log.WARN;
                    LogLevel.Error -> Log.ERROR;
                    LogLevel.Assert -> Log.ASSERT;
                }, tag, throwable.stackTraceOf()
            )
        }
    }
}
