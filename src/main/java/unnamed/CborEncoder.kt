/*
 * Encodes CBOR heads, integers and UTF-8 strings. encodeUnsignedHead and encodeFixedWidth return
 * new arrays, while writeHead and writeFixedWidth append the same layout directly to a
 * GrowableByteBuffer. writeInteger builds the array form and then sets the major-type bits on its
 * first byte. Each head takes the shortest form: values up to 23 sit in the head byte, and larger
 * ones follow as 1, 2, 4 or 8 big-endian bytes.
 */
package unnamed

/**
 * CBOR (Concise Binary Object Representation) encoding helpers.
 */
object CborEncoder {
  /**
   * Encodes an unsigned value into the smallest CBOR head (major type 0).
   */
  @JvmStatic
  fun encodeUnsignedHead(value: ULong): ByteArray = when {
    value >= 0uL && value <= 0x17uL -> byteArrayOf(value.toByte())
    value >= 0x18uL && value <= 0xFFuL ->
      byteArrayOf(0x18.toByte(), value.toByte())
    value > 0xFFuL && value <= 0xFFFFuL -> encodeFixedWidth(value, 2, 0x19.toByte())
    value > 0xFFFFuL && value <= 0xFFFF_FFFFuL -> encodeFixedWidth(value, 4, 0x1A.toByte())
    else -> encodeFixedWidth(value, 8, 0x1B.toByte())
  }

  /**
   * Writes a CBOR head for the provided major type into the buffer.
   */
  @JvmStatic
  fun writeHead(buffer: GrowableByteBuffer, value: ULong, majorType: Int) {
    when {
      // majorType must already sit in the top three bits, as 0x60 does for text, because it is
      // ORed onto the low five bits; length 5 with 0x60 gives 0x65.
      value in 0x00uL..0x17uL -> buffer.writeByte(value.toInt() or majorType)
      value in 0x18uL..0xFFuL -> {
        buffer.writeByte(0x18 or majorType)
        buffer.writeByte(value.toInt())
      }

      value in 0x100uL..0xFFFFuL ->
        writeFixedWidth(buffer, value, 2, 0x19 or majorType)

      value in 0x10000uL..0xFFFF_FFFFuL ->
        writeFixedWidth(buffer, value, 4, 0x1A or majorType)

      else -> writeFixedWidth(buffer, value, 8, 0x1B or majorType)
    }
  }

  /**
   * Writes a CBOR integer (major types 0 and 1) into the buffer.
   */
  @JvmStatic
  fun writeInteger(buffer: GrowableByteBuffer, value: Long) {
    val encoded = if (value >= 0) {
      encodeUnsignedHead(value.toULong())
    } else {
      val magnitude = if (value == Long.MIN_VALUE) {
        Long.MAX_VALUE.toULong()
      } else {
        (-1 - value).toULong()
      }
      // A negative n is stored as -1 - n with 0x20 ORed into the head byte; -500 gives 499, which
      // encodes as 19 01 F3 and then becomes 39 01 F3.
      encodeUnsignedHead(magnitude).also { it[0] = (it[0].toInt() or 0x20).toByte() }
    }
    buffer.writeBytes(encoded)
  }

  /**
   * Writes a CBOR UTF-8 string into the buffer.
   */
  @JvmStatic
  fun writeString(buffer: GrowableByteBuffer, value: String) {
    val bytes = value.encodeToByteArray()
    // The length written is the UTF-8 byte count, not the character count.
    writeHead(buffer, bytes.size.toULong(), 0x60)
    buffer.writeBytes(bytes)
  }

  @JvmStatic
  fun encodeFixedWidth(value: ULong, size: Int, headByte: Byte): ByteArray {
    val output = ByteArray(1 + size)
    var index = 0
    output[index++] = headByte
    // Bytes go out most significant first: 0x1234 at size 2 emits 0x12 at shift 8, then 0x34 at
    // shift 0.
    var shift = (size * 8) - 8
    repeat(size) {
      output[index++] = ((value shr shift) and 0xFFu).toByte()
      shift -= 8
    }
    return output
  }

  @JvmStatic
  fun writeFixedWidth(buffer: GrowableByteBuffer, value: ULong, size: Int, headByte: Int) {
    var shift = (size * 8) - 8
    buffer.writeByte(headByte)
    repeat(size) {
      buffer.writeByte(((value shr shift) and 0xFFu).toInt())
      shift -= 8
    }
  }
}
