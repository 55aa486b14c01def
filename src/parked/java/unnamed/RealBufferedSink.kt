/*
 * Buffered sink that collects writes in an in-memory buffer and passes data to the wrapped sink as
 * segments fill. Each write checks that the sink is open, appends to the buffer, then calls
 * emitCompleteSegments, which forwards only the bytes in complete segments. flush pushes the whole
 * buffer and flushes the wrapped sink; close does the same once and then closes it. The output
 * stream view shares this buffer and closed flag.
 */
package unnamed

import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer

class RealBufferedSink(
    @JvmField val sink: Sink,
) : ByteSink2 {
    @JvmField
    val buffer = Buffer2()

    /**
     * Set only by close; once true every write and flush fails with IllegalStateException, while
     * close itself returns at once.
     */
    @JvmField
    var closed = false

    override fun writeByteArray(
        source: ByteArray,
    ) : ByteSink2 {
        check(!closed) { "closed" }
        buffer.write(source)
        return emitCompleteSegments()
    }

    /**
     * Asks the source for 8192 bytes at a time straight into the buffer until it returns -1,
     * emitting complete segments after each chunk; the total is the sum of the counts returned.
     */
    override fun writeAllFrom(source: ReadableSource) : Long {
        var totalBytesRead = 0L
        while (true) {
            val readCount = source.read(8192L, buffer)
            if (readCount == -1L) break
            totalBytesRead += readCount
            emitCompleteSegments()
        }

        return totalBytesRead
    }

    override fun isOpen(): Boolean = !closed

    override fun writeBytesAt(
        i: Int,
        source: ByteArray
    ): ByteSink2 {
        check(!closed) { "closed" }
        // Writes only bytes 0 until i of source.
        buffer.write(source, 0, i)
        return emitCompleteSegments()
    }

    override fun asOutputStream() : OutputStream {
        return SinkOutputStream()
    }

    override fun write(
        source: ByteBuffer
    ): Int {
        check(!closed) { "closed" }
        // The count returned is what the buffer took from the ByteBuffer, whether or not it has
        // reached the sink yet.
        val result = buffer.write(source)
        emitCompleteSegments()
        return result
    }

    override fun toString(): String = "buffer($sink)"

    override fun flush() {
        check(!closed) { "closed" }
        // An empty buffer skips the write, but the wrapped sink is flushed either way.
        if (buffer.size > 0L) {
            sink.write2(buffer.size, buffer)
        }
        sink.flush()
    }

    override fun write2(
        l: Long,
        source: Buffer2,
    ) {
        check(!closed) { "closed" }
        buffer.write2(l, source)
        emitCompleteSegments()
    }

    override fun writeInt(
        i: Int,
    ) : ByteSink2 {
        check(!closed) { "closed" }
        buffer.writeInt(i)
        return emitCompleteSegments()
    }

    override fun writeShort(
        i: Int,
    ) : ByteSink2 {
        check(!closed) { "closed" }
        buffer.writeShort(i)
        return emitCompleteSegments()
    }

    override fun writeStringRange(
        i: Int,
        i1: Int,
        string: String,
    ) : ByteSink2 {
        check(!closed) { "closed" }
        buffer.writeUtf8Range(i, i1, string)
        return emitCompleteSegments()
    }

    override fun writeLong(
        l: Long,
    ) : ByteSink2 {
        check(!closed) { "closed" }
        buffer.writeLong(l)
        return emitCompleteSegments()
    }

    override fun writeByteString(
        byteString: ByteString,
    ) : ByteSink2 {
        check(!closed) { "closed" }
        buffer.write(byteString)
        return emitCompleteSegments()
    }

    override fun writeByte(
        i: Int,
    ) : ByteSink2 {
        check(!closed) { "closed" }
        buffer.writeByte(i)
        return emitCompleteSegments()
    }

    override fun close() {
        // Repeated close calls do nothing.
        if (closed) return

        // Flush what is buffered, always close the sink, then rethrow the first failure.
        var thrown: Throwable? = null
        try {
            if (buffer.size > 0) {
                sink.write2(buffer.size, buffer)
            }
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        // Marked closed even if a step failed, so a failed close is not retried.
        closed = true

        if (thrown != null) throw thrown
    }

    override fun writeUtf8(
        string: String,
    ) : ByteSink2 {
        check(!closed) { "closed" }
        buffer.writeUtf8(string)
        return emitCompleteSegments()
    }

    override fun timeout(): Timeout = sink.timeout()

    fun emitCompleteSegments(): ByteSink2 {
        check(!closed) { "closed" }
        // Bytes in a partly filled last segment stay buffered until a later write, flush or close.
        val byteCount = buffer.completeSegmentByteCount()
        if (byteCount > 0L) sink.write2(byteCount, buffer)
        return this
    }

    private inner class SinkOutputStream : OutputStream(), AutoCloseable {

        override fun close() {
            this@RealBufferedSink.close()
        }

        override fun flush() {
            // Flush on a closed stream is ignored rather than failing like the sink's own flush.
            if (!closed) {
                this@RealBufferedSink.flush()
            }
        }

        override fun toString(): String {
            return this@RealBufferedSink.toString() + ".outputStream()"
        }

        override fun write(i: Int) {
            // The stream reports use after close with IOException, while the sink's methods throw
            // IllegalStateException.
            if (closed) throw IOException("closed")
            // Only the low 8 bits of i are kept; for example 300 becomes 44.
            buffer.writeByte(i.toByte().toInt())
            emitCompleteSegments()
        }

        override fun write(data: ByteArray, i: Int, i1: Int) {
            if (closed) throw IOException("closed")
            buffer.write(data, i, i1)
            emitCompleteSegments()
        }
    }
}
