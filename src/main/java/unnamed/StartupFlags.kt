/*
 * Holds two process-wide atomic flags, both starting false until set.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

object StartupFlags {
    val syncingFlag = AtomicBoolean(false)
    val connectingFlag = AtomicBoolean(false)
}
