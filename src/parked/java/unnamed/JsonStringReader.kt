/*
 * Reads JSON tokens straight from an in-memory string by keeping an index into it. A position of
 * -1 marks input that has run out, and positionOrEnd produces it for indexes past the end. Each
 * reading step skips spaces, newlines, carriage returns and tabs before it looks at a character.
 * tryReadNamedValue peeks a key and value pair, then restores the position and clears peeked, so
 * the peek uses up no input.
 */
package unnamed

/**
 * A [JsonReaderBase] that reads from an in-memory [source] string.
 */
internal open class JsonStringReader(
    protected final override val source: String,
) : JsonReaderBase() {

    /**
     * Moves position to the first non-whitespace character, or to the source length, and returns
     * it. A position of -1 is returned unchanged.
     */
    override fun skipWhitespace(): Int {
        var i = position
        if (i == -1) return i
        val s = source
        while (i < s.length) {
            val c = s[i]
            if (c != ' ' && c != '\n' && c != '\r' && c != '\t') break
            i++
        }
        position = i
        return i
    }

    /**
     * Leaves position on the first non-whitespace character without consuming it, and answers
     * whether a value can start there.
     */
    override fun atValueStart(): Boolean {
        var i = position
        if (i == -1) return false
        val s = source
        while (i < s.length) {
            val c = s[i]
            if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
                position = i
                return isValueStart(c)
            }
            i++
        }
        position = i
        return false
    }

    final override fun readQuotedString(): String {
        expect('"')
        val start = position
        val s = source
        // The fast path looks only as far as the next quote. With no closing quote, the lenient
        // consume runs first and then fail is called.
        val end = s.indexOf('"', start)
        if (end == -1) {
            consumeStringLenient()
            fail(1, false)
        }
        var i = start
        while (i < end) {
            // Any backslash before that quote means the quote might be escaped, so unescape takes
            // over from the string start.
            if (s[i] == '\\') return unescape(s, position, i)
            i++
        }
        position = end + 1
        return s.substring(start, end)
    }

    /**
     * Unlike atValueStart, this consumes the token character by moving position one past it.
     */
    override fun nextTokenType(): Byte {
        var i = position
        val s = source
        while (i != -1 && i < s.length) {
            val c = s[i++]
            if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
                position = i
                return tokenOf(c)
            }
        }
        // Once only whitespace remains, or position is -1, position is parked at the end and 10 is
        // returned.
        position = s.length
        return 10
    }

    /**
     * Consumes the next non-whitespace character. On a mismatch, position is already past that
     * character when expectedChar is called.
     */
    override fun expect(c: Char) {
        var i = position
        if (i == -1) expectedChar(c)
        val s = source
        while (i < s.length) {
            val ch = s[i++]
            if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
                position = i
                if (ch != c) expectedChar(c)
                return
            }
        }
        // Running out of input marks the reader as exhausted before the error is reported.
        position = -1
        expectedChar(c)
    }

    // Reads the value that follows a leading key equal to [keyToMatch], then restores the position.
    final override fun tryReadNamedValue(keyToMatch: String, lenient: Boolean): String? {
        val start = position
        return try {
            // The value is read only when a type-6 token reads as exactly keyToMatch and a type-5
            // token follows it. Otherwise the result is null.
            if (nextTokenType() != 6.toByte()) return null
            if (readString(lenient) != keyToMatch) return null
            peeked = null
            if (nextTokenType() != 5.toByte()) return null
            readString(lenient)
        } finally {
            // Restoring here also undoes the position on early null returns and on exceptions.
            position = start
            peeked = null
        }
    }

    final override fun positionOrEnd(index: Int): Int {
        if (index < source.length) return index
        return -1
    }
}
