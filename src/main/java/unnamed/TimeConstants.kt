/*
 * Holds a shared constant for the number of milliseconds in one day.
 */
package unnamed

import java.util.concurrent.TimeUnit

class TimeConstants {
    companion object {
        @JvmField
        val ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1)
    }
}
