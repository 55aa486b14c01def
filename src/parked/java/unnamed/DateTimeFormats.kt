/*
 * Shared formatters for hour and minute fields, a default delay of 50 ms, and the default time
 * zone held as state.
 */
package unnamed

import java.time.format.DateTimeFormatter
import java.util.TimeZone
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

object DateTimeFormats {
    val defaultDelay: Duration = 50.milliseconds
    /**
     * "H" gives the hour of day 0–23 without padding, so 7 o'clock prints as 7; "HH" prints 07.
     */
    val HOUR_24: DateTimeFormatter = DateTimeFormatter.ofPattern("H")
    val HOUR_24_PADDED: DateTimeFormatter = DateTimeFormatter.ofPattern("HH")

    init {
        DateTimeFormatter.ofPattern("h")
    }

    /**
     * "hh" is the clock hour 01–12, so 13:00 prints as 01.
     */
    val HOUR_12_PADDED: DateTimeFormatter = DateTimeFormatter.ofPattern("hh")

    init {
        DateTimeFormatter.ofPattern("m")
    }

    val MINUTE_PADDED: DateTimeFormatter = DateTimeFormatter.ofPattern("mm")
    /**
     * TimeZone.getDefault() is read once, when the object is first initialized.
     */
    val defaultTimeZone = StateHolder<TimeZone>(ValueBox(TimeZone.getDefault()))

    // Time zone updates, keeping only the latest value
    val latestTimeFlow = FlowHolder(FlowOps.withOverflow(defaultTimeZone, OverflowStrategy.LATEST))
}
