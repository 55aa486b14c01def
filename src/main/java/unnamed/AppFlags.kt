/*
 * Two process-wide AtomicBoolean flags, both false until some caller sets them.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

object AppFlags {
    val initializedFlag = AtomicBoolean(false)
    val sessionStartedFlag = AtomicBoolean(false)
}
