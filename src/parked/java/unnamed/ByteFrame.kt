/*
 * Encodes a frame by copying the header bytes and then the data bytes into one new array of their
 * combined size.
 */
package unnamed

import java.nio.ByteBuffer

class ByteFrame(val header: ByteArray, val data: DataByteArray) : ByteEncodable {
    override fun toByteArray(): ByteArray {
        val headerSize = header.size
        val totalSize = headerSize + data.size
        val buffer = ByteBuffer.allocate(totalSize)
        buffer.put(header)
        buffer.put(data.bytes)
        return buffer.array()
    }
}
