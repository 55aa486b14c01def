/*
 * Declares a closeable sink for typed values, each tagged with a field number except writeInt.
 */
package unnamed

import java.io.Closeable

interface ValueWriter2 : Closeable {
    fun writeDouble(fieldNumber: Int, value: Double)

    fun writeLong(fieldNumber: Int, value: Long)

    fun writeBytes(fieldNumber: Int, value: ByteArray)

    fun writeInt(value: Int)

    fun writeString(fieldNumber: Int, value: String)
}
