/*
 * Closeable, flushable channel that exposes a ByteSink output and writes a given byte count from a
 * Buffer.
 */
package unnamed

import java.io.Closeable
import java.io.Flushable

public interface ByteSinkChannel : Closeable, Flushable {
    public override fun close()

    public fun getOutput(): ByteSink

    public fun writeFrom(byteCount: Long, source: Buffer)

    public override fun flush()
}
