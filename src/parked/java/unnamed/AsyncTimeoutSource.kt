/*
 * Wraps a source so each read and close runs inside a timeout window. The timeout is entered
 * before the call and exited after it, and an exit that reports a timeout turns the outcome into
 * the timeout's exception. The Timeout stored as sink also serves as this source's timeout policy.
 */
package unnamed

import java.io.IOException

internal class AsyncTimeoutSource(
    private val sink: Timeout,
    private val source: RealSource,
) : ReadableSource {

    override fun read(byteCount: Long, sink: Buffer2): Long {
        val upstream = this.source
        val timeout = this.sink
        timeout.enter()
        // A timed-out operation reports a timeout exception instead of its own error
        val read = try {
            try {
                upstream.read(byteCount, sink)
            } catch (e: IOException) {
                // An IOException from a call whose timeout fired is wrapped by
                // newTimeoutException; otherwise the original exception is rethrown.
                throw if (timeout.exit()) timeout.newTimeoutException(e) else e
            }
        } catch (e: Throwable) {
            timeout.exit()
            throw e
        }
        // A read that returned normally but overran its timeout still fails, with a null cause.
        if (timeout.exit()) throw timeout.newTimeoutException(null)
        return read
    }

    override fun close() {
        val upstream = this.source
        val timeout = this.sink
        timeout.enter()
        try {
            try {
                upstream.close()
            } catch (e: IOException) {
                throw if (timeout.exit()) timeout.newTimeoutException(e) else e
            }
        } catch (e: Throwable) {
            timeout.exit()
            throw e
        }
        if (timeout.exit()) throw timeout.newTimeoutException(null)
    }

    override fun timeout(): TimeoutPolicy {
        // Returns the same object that read and close enter and exit.
        return sink
    }

    override fun toString(): String {
        return "AsyncTimeout.source($source)"
    }
}
