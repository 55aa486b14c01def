package unnamed

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater

/**
 * Inflates deflated bytes pulled from source. close() ends the inflater and closes source.
 */
class kk1(/** The source that this source decompresses. */
    val source: kL2,
    /** This inflater inflates individual chunks of deflated data. */
    val inflater: Inflater
) : ReadableSource {
    /** The number of deflated bytes remaining in [source] to be read. */
    var pendingBytes = 0

    var closed = false

    override fun close() {
        // A repeated close returns early, so the inflater is never ended twice.
        if (closed) return
        inflater.end()
        closed = true
        source.close()
    }

    override fun read(byteCount: Long, sink: Buffer2): Long {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }
        while (true) {
            if (byteCount != 0L) {
                // Decompress the inflater's compressed data into the sink.
                try {
                    val tail = sink.writableSegment(1)
                    // A segment holds at most 8192 bytes.
                    val toRead = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
                    val needsInput = inflater.needsInput()
                    // The whole head segment goes to the inflater, and pendingBytes records how
                    // much was handed over so consumed bytes can be skipped from source.
                    if (needsInput && !source.a()) {
                        val head = source.b.head!!
                        val bytes = head.limit - head.pos
                        pendingBytes = bytes
                        inflater.setInput(head.data, head.pos, bytes)
                    }
                    val bytesInflated = inflater.inflate(tail.data, tail.limit, toRead)
                    if (pendingBytes != 0) {
                        // For example, if 100 bytes were handed over and 30 remain, 70 are skipped
                        // and pendingBytes drops to 30.
                        val bytesConsumed = pendingBytes - inflater.remaining
                        pendingBytes -= bytesConsumed
                        source.skip(bytesConsumed.toLong())
                    }
                    if (bytesInflated > 0) {
                        tail.limit += bytesInflated
                        sink.size += bytesInflated.toLong()
                        // Returns as soon as any output exists, possibly fewer bytes than
                        // byteCount.
                        return bytesInflated.toLong()
                    }
                    // An empty tail segment is handed back instead of staying in the sink.
                    if (tail.pos == tail.limit) {
                        // We allocated a tail segment, but didn't end up needing it. Recycle!
                        sink.head = tail.pop()
                        E33.a(tail)
                    }
                } catch (e: DataFormatException) {
                    throw IOException(e)
                }
            }
            // A finished stream, or one needing a preset dictionary, reports end of data.
            if (inflater.finished() || inflater.needsDictionary()) return -1L
            // The inflater wants more input, but source has none, so the compressed data was
            // truncated.
            if (source.a()) throw EOFException("source exhausted prematurely")
        }
    }

    override val timeout get() = source.a.timeout
}
