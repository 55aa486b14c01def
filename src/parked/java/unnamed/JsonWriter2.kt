/*
 * Writes JSON scalars into a JsonCharWriter: Byte, Short and Int are widened to Long and handed to
 * writer.writeLong, while chars and strings are copied straight into writer.array after
 * ensureCapacity, with writer.size moved past them. separatorEnabled is only stored here, not
 * read, and beginArray and endArray do nothing, but both are open for subclasses.
 */
package unnamed

open class JsonWriter2(val writer: JsonCharWriter) {

    var separatorEnabled: Boolean = true

    open fun disableSeparator() {
        separatorEnabled = false
    }

    open fun writeByte(value: Byte): Unit = writer.writeLong(value.toLong())

    fun writeChar(value: Char) {
        writer.ensureCapacity(writer.size, 1)
        writer.array[writer.size++] = value
    }

    open fun writeInt(value: Int): Unit = writer.writeLong(value.toLong())

    open fun writeLong(value: Long): Unit = writer.writeLong(value)

    fun writeRaw(v: String) {
        writer.write(v)
    }

    open fun writeShort(value: Short): Unit = writer.writeLong(value.toLong())

    /**
     * Writes [value] in double quotes straight into the writer's buffer, escaping the
     * characters marked in [JsonEscapes]
     */
    open fun writeString(value: String) {
        val length = value.length
        val length2 = length + 2 //Additional first and last quote
        writer.ensureCapacity(writer.size, length2)
        val array = writer.array
        val initialPosition = writer.size
        // i is the index of the first content char, just after the opening quote.
        val i = initialPosition + 1
        array[initialPosition] = '"'
        // The whole string is copied up front on the guess that nothing needs escaping; the scan
        // below checks that guess.
        value.toCharArray(array, i, 0, length)

        var idx = i
        val last = i + length
        while (idx < last) {
            val current = array[idx].code
            // At the first char needing an escape, value is rewritten from that char onward, so
            // the already copied prefix stays and every later char is redone from the source
            // string.
            if (current < JsonEscapes.escapeCodes.size && JsonEscapes.escapeCodes[current].toInt() != 0) { // 0 for no escaping
                for (valueIdx in idx - i until length) {
                    // Two slots are ensured for each char, the most the backslash case writes.
                    writer.ensureCapacity(idx, 2)
                    val ch = value[valueIdx]
                    // Chars whose code lies past the table count as 0 and are copied unchanged.
                    val code = JsonEscapes.escapeCodes.getOrElse(ch.code) { 0 }.toInt()
                    when (code) {
                        0 -> {
                            writer.array[idx] = ch
                            idx += 1
                        }
                        1 -> {
                            val escapedChar = JsonEscapes.escapeStrings[ch.code]!!
                            writer.ensureCapacity(idx, escapedChar.length)
                            escapedChar.toCharArray(writer.array, idx, 0, escapedChar.length)
                            writer.size = idx + escapedChar.length
                            idx = writer.size
                        }
                        else -> {
                            writer.array[idx] = '\\'
                            writer.array[idx + 1] = code.toChar()
                            idx += 2
                            writer.size = idx
                        }
                    }
                }
                // Copy closing quote into buffer
                writer.ensureCapacity(idx, 1)
                writer.array[idx] = '"'
                writer.size = idx + 1
                return
            } else {
                idx += 1
            }
        }

        // Fast path, nothing escaped: for "abc" written at size p, the quotes land at p and p+4
        // and size becomes p+5.
        array[initialPosition + length2 - 1] = '"'
        writer.size = initialPosition + length2
    }

    open fun beginArray() = Unit
    open fun endArray() = Unit
}
