/*
 * Copies exactly length unread bytes from a channel buffer into a byte buffer, then discards those
 * bytes from the channel buffer.
 */
package unnamed

import java.io.EOFException
import java.nio.ByteBuffer

public fun ChannelBuffer.readFully(dst: ByteBuffer, length: Int) {
    val srcBuffer = memory
    val bufferPos = readPosition

    // Throws EOFException when fewer than length bytes lie between the read and write positions,
    // before either buffer is changed.
    if (writePosition - bufferPos < length) {
        throw EOFException("Not enough bytes to read a buffer content of size $length.")
    }

    val limit = dst.limit()
    try {
        // Capping dst's limit at position plus length bounds the room the copy can fill, and
        // finally restores the caller's limit even if the copy throws.
        dst.limit(dst.position() + length)

        srcBuffer.copyTo(dst, startIndex = bufferPos)
    } finally {
        dst.limit(limit)
    }

    discardExact(n = length)
}
