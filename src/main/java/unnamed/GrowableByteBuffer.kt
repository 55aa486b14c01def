/*
 * Accumulates bytes in an array that starts at 32 bytes and grows on demand. position is both the
 * write cursor and the count of valid bytes. Both write methods call ensureCapacity first, so the
 * array has room at position.
 */
package unnamed

class GrowableByteBuffer {
   var buffer = ByteArray(INITIAL_CAPACITY)
   var position = 0

   fun writeBytes(buffer: ByteArray, count: Int = buffer.size) {
    if (count < 0 || count > buffer.size) {
      throw IndexOutOfBoundsException()
    }
    if (count == 0) {
      return
    }

    ensureCapacity(count)
    buffer.copyInto(
      destination = this.buffer,
      destinationOffset = position,
      startIndex = 0,
      endIndex = count
    )
    position += count
   }

   fun writeByte(value: Int) {
    ensureCapacity(1)
    buffer[position++] = value.toByte()
   }

   fun ensureCapacity(additional: Int) {
    val required = position + additional
    if (required <= buffer.size) {
      return
    }

    // Doubles the highest set bit of required. For example, 30 plus 5 gives 35, whose highest bit
    // is 32, so the new size is 64.
    val newSize = required.takeHighestOneBit() shl 1

    val newBuffer = ByteArray(newSize)
    buffer.copyInto(
      destination = newBuffer,
      endIndex = buffer.size
    )
    buffer = newBuffer
   }

   private companion object {
    private const val INITIAL_CAPACITY = 32
   }
}
