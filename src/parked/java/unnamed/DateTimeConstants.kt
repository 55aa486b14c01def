/*
 * Holds shared hour and minute formatters in 24- and 12-hour, padded and unpadded forms, a 50 ms
 * debounce duration, and a subscriber that streams the time zone state.
 */
package unnamed

import java.time.format.DateTimeFormatter
import java.util.TimeZone
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object DateTimeConstants {
    val HOUR_WITHOUT_PADDING: DateTimeFormatter = DateTimeFormatter.ofPattern("H")
    val HOUR_WITH_PADDING: DateTimeFormatter = DateTimeFormatter.ofPattern("HH")
    val HOUR_12_WITHOUT_PADDING: DateTimeFormatter = DateTimeFormatter.ofPattern("h")
    val HOUR_12_WITH_PADDING: DateTimeFormatter = DateTimeFormatter.ofPattern("hh")
    val MINUTES_WITHOUT_PADDING: DateTimeFormatter = DateTimeFormatter.ofPattern("m")
    val MINUTES_WITH_PADDING: DateTimeFormatter = DateTimeFormatter.ofPattern("mm")
    val DEBOUNCE_DURATION = 50.toDuration(DurationUnit.MILLISECONDS)
    /**
     * Seeded with the default time zone read when this object is first initialised, and wrapped as
     * a flowable with LATEST backpressure.
     */
    val UI_DATETIME_STATE = ZoneSubscriber(
        toFlowableWithStrategy(
            StateLiveDataHolder(TimeZoneHolder(TimeZone.getDefault())),
            BackpressureMode.LATEST
        )
    )
}
