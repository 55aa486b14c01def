/*
 * Writes a string as a double-quoted JSON literal, escaping characters through a lookup table
 * indexed by char code that is filled once when the object initializes.
 */
package unnamed

object JsonStrings {

    @JvmStatic
    fun hexDigit(i: Int): Char {
        // Keeps only the low four bits, so callers pass pre-shifted values; for example, 11
        // becomes 'b'.
        var c = i and 0xF
        c += if (c < 10) '0'.code else 'a'.code - 10
        return c.toChar()
    }

    @JvmStatic
    fun appendQuoted(value: String, builder: StringBuilder) {
        var index = 0
        var escaped: String?
        val len = value.length
        builder.append('\"')
        for (i in 0 until len) {
            val c = value[i]
            // Codes at or above the table size (0x5D) are copied unchanged.
            if (c.code < ESCAPES.size) {
                escaped = ESCAPES[c.code]
                if (escaped != null) {
                    // Flushes the unescaped run since the last escape before appending this
                    // escape.
                    builder.append(value, index, i)
                    builder.append(escaped)
                    index = i + 1

                }
            }
        }

        // An index still at 0 means nothing was escaped, so the whole value is appended in one
        // call.
        if (index != 0) {
            builder.append(value, index, value.length)
        } else {
            builder.append(value)
        }

        builder.append('\"')
    }

    @JvmField
    val ESCAPES = arrayOfNulls<String>(0x5D)

    @JvmField
    val ESCAPE_FLAGS = ByteArray(0x5D)

    init {
        // Unicode control characters, 0x00 ~ 0x1F
        for (i in 0x00..0x1F) {
            ESCAPES[i] = "\\u" + hexDigit(i shr 12) + hexDigit(i shr 8) + hexDigit(i shr 4) + hexDigit(i)
            ESCAPE_FLAGS[i] = 1
        }

        ESCAPES['\\'.code] = "\\\\"
        ESCAPE_FLAGS['\\'.code] = '\\'.code.toByte()

        ESCAPES['\"'.code] = "\\\""
        ESCAPE_FLAGS['\"'.code] = '\"'.code.toByte()

        ESCAPES['\t'.code] = "\\t"
        ESCAPE_FLAGS['\t'.code] = 't'.code.toByte()

        ESCAPES['\b'.code] = "\\b"
        ESCAPE_FLAGS['\b'.code] = 'b'.code.toByte()

        ESCAPES['\r'.code] = "\\r"
        ESCAPE_FLAGS['\r'.code] = 'r'.code.toByte()

        ESCAPES['\n'.code] = "\\n"
        ESCAPE_FLAGS['\n'.code] = 'n'.code.toByte()

        ESCAPES[0x0C] = "\\f"
        ESCAPE_FLAGS[0x0C] = 'f'.code.toByte()
    }

}
