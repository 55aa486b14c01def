/*
 * Wraps a sink so that write, flush and close each run inside a watchdog window, with enter before
 * the call and exit after it. When exit reports that the deadline passed, the call fails with the
 * exception from newTimeoutException. That exception is given the thrown IOException, or null if
 * the call succeeded.
 */
package unnamed

import java.io.IOException

class AsyncTimeoutSink(override val timeout: WatchdogTimeout, val sink: WrappedSink): ByteSink {
    override fun write(byteCount: Long, source: Buffer2){
        var byteCount = byteCount
        // Checks byteCount against source.size before any chunk is written.
        checkOffsetAndCount(source.size, 0L, byteCount)

        while (byteCount > 0) {
            // Count how many bytes to write. This loop guarantees we split on a segment boundary.
            var toWrite = 0L
            var s = source.head!!
            // Adds whole segment sizes until the total reaches 65536 bytes or the remaining
            // byteCount. Example: with 8192-byte segments and byteCount 100000, the first chunk is
            // 65536 and the second is 34464.
            while (toWrite < 65536L) {
                val segmentSize = (s.limit - s.pos).toLong()
                toWrite += segmentSize
                if (toWrite >= byteCount) {
                    toWrite = byteCount
                    break
                }
                s = s.next!!
            }

            timeout.enter()
            try {
                try {
                    sink.write(toWrite, source)
                } catch (e: IOException) {
                    // An IOException after a missed deadline is replaced by the timeout exception;
                    // otherwise it propagates unchanged.
                    throw if (timeout.exit()) timeout.newTimeoutException(e) else e
                }
            } catch (e: Throwable) {
                // Any throwable leaving the call exits the window before it is rethrown.
                timeout.exit()
                throw e
            }
            // A call that succeeded still fails if the deadline passed while it ran.
            if (timeout.exit()) {
                throw timeout.newTimeoutException(null)
            }
            byteCount -= toWrite
        }
    }

    override fun flush(){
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

    override fun toString(): String = "AsyncTimeout.sink($sink)"
}
