/*
 * Copies each packet read from the source into both target channels in parallel until the source
 * is closed for reading.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private suspend fun CoroutineScope.splitChannel(
    source: ContentConverterTarget,
    first: ByteBufferChannel,
    second: ByteBufferChannel,
) {
    try {
        while (!source.isClosedForRead) {
            val packet = source.readPacket(4096L)
            packet.use {
                val firstWrite = async { first.writePacket(packet.copy()) }
                val secondWrite = async { second.writePacket(packet.copy()) }

                // Waiting for both writes before the next read keeps the two targets in the same
                // byte order.
                listOf(firstWrite, secondWrite).awaitAll()
            }
        }
        // A source closed with an error rethrows it, so the catch cancels the source and closes
        // both targets with that cause.
        source.closedCause?.let { throw it }
    } catch (cause: Throwable) {
        source.cancel(cause)
        first.close(cause)
        second.close(cause)
    } finally {
        first.close()
        second.close()
    }
}
