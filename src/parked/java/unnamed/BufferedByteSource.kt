package unnamed

import java.io.EOFException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel

/**
 * A source which maintains an internal buffer to reduce the number of calls to the underlying
 * source.
 */
interface BufferedByteSource : ReadableSource, ReadableByteChannel {

    /**
     * Implementers must also provide read, isOpen and close from ReadableByteChannel.
     */
    fun buffer(): Buffer2



    /**
     * Returns a source that reads ahead in this source without consuming from it.
     */
    public fun peek(): PeekedSource

    public fun request(byteCount: Long): Boolean

    @Throws(EOFException::class)
    public fun require(byteCount: Long)

    public fun readByte(): Byte

    public fun readShort(): Short

    public fun readInt(): Int


    public fun select(options: SelectOptions): Int

    public fun skip(byteCount: Long)

    public fun readByteString(byteCount: Long): ByteString

    public fun indexOfFirstMatch(bytes: ByteString): Long

    public fun indexOfByteString(bytes: ByteString): Long

    public fun inputStream(): InputStream

}
