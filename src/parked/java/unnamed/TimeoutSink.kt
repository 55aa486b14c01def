/*
 * Wraps an OutputSink so that each write, flush and close runs between timeout.enter and
 * timeout.exit. If exit reports that the timeout fired, an IOException from the sink is wrapped by
 * newTimeoutException, and a call that otherwise finished still throws a timeout exception.
 * writeFrom sends the data in chunks, so the timeout applies to each chunk rather than to the
 * whole transfer.
 */
package unnamed

import java.io.IOException

internal class TimeoutSink(
    private val timeout: SinkTimeout,
    private val sink: OutputSink,
) : ByteSinkChannel {
    override fun output(): IoTimeout = timeout

    override fun writeFrom(byteCount: Long, source: SegmentedBuffer) {
        // byteCount must lie within source.size, or this throws before anything is written.
        checkOffsetAndCount(source.size, 0, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            var chunk = 0L
            var segment = source.head!!
            // Whole segments are added until at least 64 KiB are gathered or the rest fits. With
            // 8192-byte segments and 200000 bytes, this gives three 65536-byte chunks and a final
            // chunk of 3392.
            while (chunk < 64 * 1024) {
                chunk += (segment.limit - segment.pos).toLong()
                if (chunk >= remaining) {
                    chunk = remaining
                    break
                }
                segment = segment.next!!
            }
            timeout.enter()
            try {
                try {
                    sink.writeFrom(chunk, source)
                } catch (e: IOException) {
                    // An IOException is reported as a timeout when the watchdog fired during the
                    // call, otherwise it is rethrown unchanged.
                    throw if (timeout.exit()) timeout.newTimeoutException(e) else e
                }
            } catch (e: Throwable) {
                // The watchdog is left before the failure propagates.
                timeout.exit()
                throw e
            }
            // The write finished, but the timeout expired during it, so the call still fails.
            if (timeout.exit()) {
                throw timeout.newTimeoutException(null)
            }
            // The sink consumed chunk bytes from the head of source, so the next pass begins at
            // the new head.
            remaining -= chunk
        }
    }

    override fun flush() {
        timeout.enter()
        try {
            try {
                sink.flush()
            } catch (e: IOException) {
                throw if (timeout.exit()) timeout.newTimeoutException(e) else e
            }
        } catch (e: Throwable) {
            timeout.exit()
            throw e
        }
        if (timeout.exit()) {
            throw timeout.newTimeoutException(null)
        }
    }

    override fun close() {
        timeout.enter()
        try {
            try {
                sink.close()
            } catch (e: IOException) {
                throw if (timeout.exit()) timeout.newTimeoutException(e) else e
            }
        } catch (e: Throwable) {
            timeout.exit()
            throw e
        }
        if (timeout.exit()) {
            throw timeout.newTimeoutException(null)
        }
    }

    override fun toString() = "AsyncTimeout.sink($sink)"
}
