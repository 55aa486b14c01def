/*
 * Maps a text weight and a verbose switch to a small flag value. It also forwards messages to
 * Android's error or warning log based on a numeric level.
 */
package unnamed

import android.util.Log

object LogUtils {

    @JvmStatic
    fun resolveLogFlags(level: TextWeight, verbose: Int): Int {
        val isAtLeastSemiBold = (level.weight.compareTo(TextWeight.semiBold.weight) >= 0)
        val isVerbose = (verbose == 1)

        // The weight adds 1 and verbose adds 2. For example, semiBold with verbose 1 gives 3, and
        // a lighter weight with verbose 1 gives 2.
        return when {
            isVerbose && isAtLeastSemiBold -> 3
            isAtLeastSemiBold -> 1
            isVerbose -> 2
            else -> 0
        }
    }

    @JvmStatic
    fun logAtLevel(level: Int, tag: String, message: String, throwable: Throwable?) {
        // 6 and 5 match Android's Log.ERROR and Log.WARN; every other level is silently dropped.
        when (level) {
            6 -> Log.e(tag, message, throwable)
            5 -> Log.w(tag, message, throwable)
            else -> return
        }
    }
}
