/*
 * Shared DataByteArray constants: two separate empty instances and one two-byte zero value.
 */
package unnamed

object ByteArrayConstants {

    @JvmField
    val emptyBytes = DataByteArray(byteArrayOf())
    @JvmField
    val emptyBytesCopy = DataByteArray(byteArrayOf())
    @JvmField
    val zeroBytes = DataByteArray(byteArrayOf(0x00, 0x00))
}
