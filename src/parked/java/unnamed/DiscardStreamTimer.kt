/*
 * Timer task that, when run, skips byteCount bytes of a pushed stream's buffered data, resets the
 * stream with CANCEL and removes it from pushedStreams; IOExceptions are ignored and -1 is always
 * returned.
 */
package unnamed

import java.io.IOException

class DiscardStreamTimer(
    name: String,
    val connection: Connection,
    val streamId: Int,
    val source: Buffer,
    val byteCount: Int,
    finished: Boolean
) : NamedTimer(name, true) {
    override fun getDuration(): Long {
        try {
            // Discard the pushed data and cancel the stream
            source.skip(byteCount.toLong())
            connection.writer.resetStream(streamId, StreamErrorCode.CANCEL)
            synchronized(connection) {
                // Removal happens under the connection's lock.
                connection.pushedStreams.remove(streamId)
            }
        } catch (e: IOException) {
        }
        return -1L
    }
}
