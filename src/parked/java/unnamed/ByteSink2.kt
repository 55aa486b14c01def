package unnamed

import java.io.OutputStream
import java.nio.channels.WritableByteChannel

/**
 * Extends [Sink] with convenience functions for writing data.
 */
interface ByteSink2 : Sink, WritableByteChannel {
    /**
     * Returns a Long count read from the source.
     */
    fun writeAllFrom(source: ReadableSource): Long
    fun write(byteArray: ByteArray): ByteSink2
    fun write(byteString: ByteString): ByteSink2
    fun writeInt(int: Int): ByteSink2
    fun writeLong(long: Long): ByteSink2
    /**
     * Takes an Int rather than a Short, as writeByte does.
     */
    fun writeShort(short: Int): ByteSink2
    fun writeByte(byte: Int): ByteSink2
    fun writeUtf8(utf8: String): ByteSink2
    /**
     * The indices come before the string. Writing methods return a ByteSink2 so calls can be
     * chained.
     */
    fun writeString(startIndex: Int, endIndex: Int, utf8: String): ByteSink2
    fun writeBytesAt(destinationOffset: Int, byteArray: ByteArray): ByteSink2

    /**
     * Returns an [OutputStream] that writes to this sink.
     */
    fun asOutputStream(): OutputStream

    override fun flush()
}
