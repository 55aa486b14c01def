@file:JvmName("ByteUtils")

package unnamed

/**
 * Sentinel meaning "no position given"; resolveOrDefault turns it into the sequence's size.
 */
internal const val UNSET: Int = -1234567890

/**
 * Callers must keep both ranges in bounds, or array indexing throws.
 */
internal fun regionMatches(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
  for (i in 0 until byteCount) {
    if (a[i + aOffset] != b[i + bOffset]) return false
  }
  return true
}

internal fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
  // The OR is negative if either value is negative. Comparing size - offset avoids the overflow
  // that offset + byteCount could hit.
  if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
    throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
  }
}

/** Returns [position], or this sequence's size when [position] is [UNSET]. */
internal fun ByteSequence.resolveOrDefault(position: Int): Int =
  when (position) {
    UNSET -> size()
    else -> position
  }

/**
 * Returns this Int in hexadecimal, without leading zeros.
 *
 * @return The hexadecimal string representation of this Int
 */
internal fun Int.toHexString(): String =
  when (this) {
    0 -> "0"

    else -> {
      val hexChars =
        charArrayOf(
          HexDigits.CHARS[(this shr 28) and 0xf],
          HexDigits.CHARS[(this shr 24) and 0xf],
          HexDigits.CHARS[(this shr 20) and 0xf],
          HexDigits.CHARS[(this shr 16) and 0xf],
          HexDigits.CHARS[(this shr 12) and 0xf],
          HexDigits.CHARS[(this shr 8) and 0xf],
          HexDigits.CHARS[(this shr 4) and 0xf],
          HexDigits.CHARS[this and 0xf],
        )
      // Remove the leading zero characters.
      var i = 0
      // Zero returned early, so at least one digit remains. For example, 0x1f gives "1f" and -1
      // gives "ffffffff".
      while (i < 8 && hexChars[i] == '0') {
        i++
      }
      StringUtils2.charsToString(hexChars, i, hexChars.size)
    }
  }
