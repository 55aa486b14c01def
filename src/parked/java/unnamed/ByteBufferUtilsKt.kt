package unnamed

import java.nio.ByteBuffer

/**
 * Copies data from this [ByteBuffer] to the other [destination]. The data to be copied has the size
 * equal to the value returned by [destination]'s `remaining` method.
 *
 * @param destination the buffer to store bytes to be copied.
 * @param offset the offset to begin copy from.
 */
fun ByteBuffer.copyTo(destination: ByteBuffer, offset: Int) {
    // Exactly destination.remaining() bytes are copied.
    val size = destination.remaining()
    // The array copy is used only when both buffers are array-backed and writable.
    if (hasArray() && !isReadOnly && destination.hasArray() && !destination.isReadOnly) {
        destination.run {
            val pos = position()
            System.arraycopy(
                this@copyTo.array(), this@copyTo.arrayOffset() + offset,
                array(), arrayOffset() + pos, size
            )
            // Only the destination position moves; the source position is left unchanged.
            position(pos + size)
        }
    } else {
        // The duplicate keeps the source position and limit intact. Example: offset 4 with 10
        // remaining copies bytes 4 to 13.
        duplicate().apply { limit(offset + size) }.apply { position(offset) }.let(
            destination::put
        )
    }
}

fun ResponseStatus.isSuccessful(): Boolean {
    // 200 through 299 inclusive.
    return statusCode in 200 until 300
}

/** Return a slice of ByteBuffer beginning at [start] and continuing for [length] bytes  */
internal fun ByteBuffer.sliceRange(start: Int, length: Int): ByteBuffer {
    val range = duplicate()
    range.position(start)
    // The slice shares content. Example: start 2 and length 3 covers bytes 2, 3 and 4.
    range.limit(start + length)
    return range.slice()
}
