package unnamed

import kotlinx.datetime.Instant

/**
 * A cached value and when it was stored.
 */
data class TimestampedData<T>(val timestamp: Instant, val data: T)
