/*
 * Frames sync messages as a one-byte type tag followed by a payload. prependHeader builds such a
 * frame, and decode reads the tag and chooses the matching response serializer for the remaining
 * bytes.
 */
package unnamed

import java.nio.ByteBuffer

fun ByteArray.decode(): SyncCause? {
    val buf = ByteBuffer.wrap(this)
    // An empty array has no tag byte, so it decodes to null.
    val byteVal: ByteValue? = if (buf.remaining() >= 1) ByteValue(buf.get()) else null
    byteVal?.run {
        val slice: ByteArray = this@decode.sliceArray(1 until this@decode.size)
        // The first byte selects the message type of the remaining payload.
        val result: SyncCause? = when (value.toInt()) {
            4 -> EncoderConfig2.DEFAULT.decode(tB.c(SyncFileHeaderResponse.serializer()), slice)
            7 -> EncoderConfig2.DEFAULT.decode(tB.c(SyncFileFooterResponse.serializer()), slice)
            2 -> EncoderConfig2.DEFAULT.decode(tB.c(SyncManifestResponse.serializer()), slice)
            9 -> EncoderConfig2.DEFAULT.decode(tB.c(SyncResponse.serializer()), slice)
            10 -> EncoderConfig2.DEFAULT.decode(tB.c(SyncErrorResponse.serializer()), slice)
            else -> null
        }

        if (result != null) {
            return result
        }
    }

    return null
}

fun ByteArray.prependHeader(byteVal: Byte): ByteArray {
    val byte = ByteValue(byteVal).toByteArray()
    // The buffer is sized for the encoded header plus the payload, and the payload is copied in
    // unchanged after the header.
    val messageBuffer = ByteBuffer.allocate(byte.size + this.size)
    messageBuffer.put(byte)
    messageBuffer.put(this)

    return messageBuffer.array()
}
