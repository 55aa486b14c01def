/*
 * Creates threads that all share one fixed name and the configured daemon flag.
 */
package unnamed

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(
    val name: String,
    val daemon: Boolean,
) : ThreadFactory {
    override fun `newThread`(
        r: Runnable,
    ): Thread {
        val thread = Thread(r, name)
        thread.isDaemon = daemon
        return thread
    }
}
