/*
 * Holds shared zero-capacity buffer and packet instances, so callers need not allocate empty ones.
 */
package unnamed

import java.nio.ByteBuffer

/**
 * Constants.
 */
object EmptyValues {
    @JvmField
    val EMPTY_BUFFER: ByteBuffer = ByteBuffer.allocate(0)

    @JvmField
    val EMPTY_PACKET: zU2 = zU2(0)
}
