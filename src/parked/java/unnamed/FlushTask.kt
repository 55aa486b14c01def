/*
 * Timer task that sends a ping through the connection's writer, fails the connection on an
 * IOException, and always returns -1.
 */
package unnamed

import java.io.IOException

class FlushTask(
        name: String,
        private val flushRequested: Connection
) : NamedTimer(name, true) {
    public override fun getDuration(): Long {
        try {
            flushRequested.writer.ping(2, 0, false)
        } catch (e: IOException) {
            flushRequested.fail(e)
        }
        return -1L
    }
}
