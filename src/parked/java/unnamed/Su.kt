/*
 * Wraps an Android context, deriving useDefaults from the flags and creating a coroutine-style
 * scope from Q60.a when constructed.
 */
package unnamed

import android.content.Context

class ScopedContext(androidContext: Context, flags: Int) :
    ApiContext(androidContext) {
    /**
     * True only when the 2 bit is clear: flags 1 gives 1 and 2 = 0, so true; flags 3 gives 2, so
     * false.
     */
    val useDefaults: Boolean = flags and 2 == 0
    val scope: i50

    init {
        scope = Q60.a(kg0.c)
    }

    companion object {
        val DEFAULT_OPTIONS: AnalyticsLogger.LogLevel = AnalyticsLogger.defaultLevel
    }
}
