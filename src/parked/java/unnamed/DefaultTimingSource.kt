/*
 * Timing defaults: timestamp lookups return a zero offset, and delay and duration return 0 unless
 * overridden.
 */
package unnamed

interface DefaultTimingSource {
    suspend fun getTimestamp(anchorMillis: Long): InlineOffset? = InlineOffset(0)

    suspend fun getTimestampRange(ptsMs: Long, dtsMs: Long): InlineOffset? = InlineOffset(0)

    fun getDelay(rateHz: Int, frameSizeBytes: Long): Long = 0

    fun getDuration(rateHz: Int, frameSizeBytes: Long, channels: Long): Long = 0
}
