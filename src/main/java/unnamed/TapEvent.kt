package unnamed

import java.time.ZonedDateTime

/**
 * A tap event and the time it was created.
 */
data class TapEvent(
  val eventType: Int = 0,
  val x: Int = 0,
  val y: Int = 0,
  val timestamp: ZonedDateTime = ZonedDateTime.now(),
)
