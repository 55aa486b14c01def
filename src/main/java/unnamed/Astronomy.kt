/*
 * Holds a day's sunrise and sunset as local clock times and as instants, and shares one formatter
 * for display.
 */
package unnamed

import java.time.Instant
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

data class Astronomy(val sunrise : LocalTime, val sunset : LocalTime, val sunriseMS : Instant, val sunsetMS : Instant){
    // Defaults to a 6:00 sunrise, a 20:00 sunset and epoch instants.
    constructor(): this(LocalTime.of(6, 0), LocalTime.of(20, 0), Instant.ofEpochMilli(0L), Instant.ofEpochMilli(0L))

    companion object {
        // Exposed as a static field for Java callers; 20:00 formats as "8:00 PM".
        @JvmField
        val TIME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("h:mm a", Locale.US)
    }
}
