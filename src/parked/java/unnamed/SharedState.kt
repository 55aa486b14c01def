/*
 * Process-wide holder of a timestamp read once from TT3.g, plus an atomic flag and an atomic
 * counter.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Holds fields accessed across class boundaries.
 */
object SharedState {
    @JvmField
    val defaultTimestamp: Long = TT3.g

    @JvmField
    val started = AtomicBoolean(false)

    @JvmField
    val counter = AtomicLong(0)
}
