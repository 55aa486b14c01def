/*
 * Parks and unparks threads through LockSupport.
 */
package unnamed

import java.util.concurrent.locks.LockSupport

/**
 * An object to park threads.
 */
internal object ThreadParker : ThreadParkable {
    override fun parkNanos(nanos: Long) {
        // Negative durations throw IllegalArgumentException before parking.
        require(nanos >= 0) { "Failed requirement." }
        LockSupport.parkNanos(nanos)
    }

    /**
     * Tokens that are not a Thread throw ClassCastException.
     */
    override fun unpark(token: Any) = LockSupport.unpark(token as Thread)
}
