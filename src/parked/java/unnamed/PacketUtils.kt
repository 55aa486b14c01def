/*
 * Checks a header at a buffer position and returns a 33-bit value built from the bytes after it
 * only when every check passes. Every rejection returns the same constant. The second function
 * wraps a command's value in a one-byte array.
 */
package unnamed

import java.nio.ByteBuffer

fun readPacketTimestamp(buffer: PacketBuffer, position: Int, sourceAddress: Int): Long {
    buffer.seek(position)
    if (buffer.readableBytes() < 5) {
        return -9223372036854775807L
    }
    val deviceIdInfo = buffer.readInt()
    // Rejects the header when bit 0x800000 is set or when bits 8 to 20 differ from sourceAddress.
    // For example, header 0x00010020 with sourceAddress 256 passes here and at the 0x20 check.
    if (deviceIdInfo and 0x800000 != 0 ||
        (deviceIdInfo and 0x1fff00 shr 8) != sourceAddress) {
        return -9223372036854775807L
    }
    if (deviceIdInfo and 0x20 != 0) {
        // The byte at position+4 must be at least 7, and the byte at position+5 must have bit 0x10
        // set.
        if (buffer.peekUnsignedByte() < 7) {
            return -9223372036854775807L
        }
        buffer.seek(position + 5)
        if (buffer.readableBytes() >= 7 &&
            buffer.peekUnsignedByte() and 0x10 == 16) {
            buffer.seek(position + 6)
            val bytes = ByteArray(6)
            buffer.getBytes(0, 6, bytes)
            // Assembles a 33-bit value from the first five bytes
            return (bytes[0].toLong() and 0xFF shl 25) or
                (bytes[1].toLong() and 0xFF shl 17) or
                (bytes[2].toLong() and 0xFF shl 9) or
                (bytes[3].toLong() and 0xFF shl 1) or
                (bytes[4].toLong() and 0xFF shr 7)
        }
        return -9223372036854775807L
    }
    return -9223372036854775807L
}

/**
 * Converts this [ByteCommand] value to a [ByteArray].
 *
 * @return the resulting [ByteArray].
 */
fun ByteCommand.toByteArray(): ByteArray {
    return ByteBuffer.allocate(1).put(this.value).array()
}
