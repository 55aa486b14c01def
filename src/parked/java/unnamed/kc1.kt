/*
 * Adapts an InputStream into an MN2 source. Each r0 call calls f on the timeout, then reads at
 * most the free space of one tail segment from the stream straight into the sink, and close closes
 * the stream.
 */
package unnamed

import java.io.IOException
import java.io.InputStream

class kc1(
    input: InputStream,
    timeout: K53,
) : MN2 {
    @JvmField
    val a: InputStream = input

    @JvmField
    val b: K53 = timeout

    override fun close() = a.close()

    override fun r(): K53 = b

    override fun r0(
        byteCount: Long,
        sink: sI,
    ): Long {
        // Zero returns 0 before the sign check, so a zero count never throws and never touches the
        // stream.
        if (byteCount == 0L) return 0L
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }

        try {
            b.f()
            val tail = sink.y(1)
            // 8192 is the capacity of a segment.
            val maxToCopy = minOf(byteCount, (8192 - tail.c).toLong()).toInt()
            val bytesRead = a.read(tail.a, tail.c, maxToCopy)
            if (bytesRead == -1) {
                if (tail.b == tail.c) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    sink.a = tail.a()
                    iB2.a(tail)
                }
                return -1
            }
            // tail.c and sink.b grow by the same count, which keeps them consistent.
            tail.c += bytesRead
            sink.b += bytesRead
            return bytesRead.toLong()
        } catch (e: AssertionError) {
            // An AssertionError for which Zi.B is true surfaces as an IOException; any other
            // propagates unchanged.
            if (Zi.B(e)) throw IOException(e)
            throw e
        }
    }

    override fun toString() = "source($a)"
}
