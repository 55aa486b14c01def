/*
 * Encodes part of a char sequence as UTF-8 into a byte buffer using absolute puts, so the buffer's
 * position never moves. It works in three phases: a fast copy of ASCII chars, a loop for any code
 * point while four bytes are surely free, and a tail that checks each character's size against the
 * space left. Input is capped at 0xFFFF chars and output indices stay below min(end, 0xFFFF), so
 * both counts fit in 16 bits. For example, 3 chars written as 4 bytes returns 0x00030004.
 */
package unnamed

import java.nio.ByteBuffer

fun ByteBuffer.encodeUTF8(
    text: CharSequence,
    startIndex: Int,
    endIndex: Int,
    outputIndex: Int,
    end: Int
): Int {
    var i = startIndex
    // Reading stops at endIndex or at 0xFFFF chars past startIndex, whichever comes first. For
    // example, start 10 and end 100000 give 65545.
    val min = Math.min(endIndex, startIndex + 0xFFFF)
    var index = outputIndex
    // The output limit is an absolute index, and an end above 0xFFFF is lowered to 0xFFFF.
    val min0xFFFF = Math.min(end, 0xFFFF)
    // ASCII-only prefix: one byte per character
    while (index < min0xFFFF && i < min) {
        val char = text[i]
        // Any bit at or above 0x80 marks a non-ASCII char. For example, 'é' (0xE9) ends the fast
        // copy.
        if (char.code and 0xFF80 != 0) {
            break
        }
        put(index, char.code.toByte())
        index++
        i++
    }
    if (index < min0xFFFF && i < min) {
        // utf8 is the limit minus three. With a limit of 100 it is 97, so the loop below runs
        // while index is under 97.
        val utf8 = min0xFFFF - 3
        // At least four bytes are free here, so no size check is needed per character
        while (utf8 - index > 0 && i < min) {
            var codePoint = text[i++].code
            if (Character.isHighSurrogate(codePoint.toChar())) {
                if (i != min && Character.isLowSurrogate(text[i])) {
                    // Subtracting 0xD7C0 also adds the 0x10000 offset. For example, 0xD83D
                    // followed by 0xDE00 gives (0x7D shl 10) or 0x200 = 0x1F600.
                    codePoint = ((codePoint - 0xD7C0) shl 10) or (text[i].code - 0xDC00)
                    i++
                } else {
                    // A high surrogate with no low surrogate after it becomes '?'. A lone low
                    // surrogate is not replaced and is encoded as three bytes.
                    codePoint = '?'.code
                }
            }
            // For example, U+00E9 gives 0xC3 0xA9, and U+20AC gives 0xE2 0x82 0xAC.
            index += when (codePoint) {
                in 0x00 until 0x80 -> {
                    put(index, codePoint.toByte())
                    1
                }
                in 0x80 until 0x800 -> {
                    put(index, (0xC0 or ((codePoint shr 6) and 0x1F)).toByte())
                    put(index + 1, (0x80 or (codePoint and 0x3F)).toByte())
                    2
                }
                in 0x800 until 0x10000 -> {
                    put(index, (0xE0 or ((codePoint shr 12) and 0x0F)).toByte())
                    put(index + 1, (0x80 or ((codePoint shr 6) and 0x3F)).toByte())
                    put(index + 2, (0x80 or (codePoint and 0x3F)).toByte())
                    3
                }
                in 0x10000 until 0x110000 -> {
                    put(index, (0xF0 or ((codePoint shr 18) and 0x07)).toByte())
                    put(index + 1, (0x80 or ((codePoint shr 12) and 0x3F)).toByte())
                    put(index + 2, (0x80 or ((codePoint shr 6) and 0x3F)).toByte())
                    put(index + 3, (0x80 or (codePoint and 0x3F)).toByte())
                    4
                }
                else -> throwMalformedCodePoint(codePoint)
            }
        }
        // The tail runs only when index landed exactly on utf8. If the last write went past it,
        // encoding ends with up to two bytes still free.
        if (index == utf8) {
            // Near the end of the output: stop before a character that does not fit
            while (true) {
                val remaining = min0xFFFF - index
                if (remaining <= 0 || i >= min) {
                    break
                }
                // charStart lets i be rewound, so a surrogate pair that does not fit is left
                // unread as a whole.
                val charStart = i
                var codePoint = text[i++].code
                if (Character.isHighSurrogate(codePoint.toChar())) {
                    if (i != min && Character.isLowSurrogate(text[i])) {
                        codePoint = ((codePoint - 0xD7C0) shl 10) or (text[i].code - 0xDC00)
                        i++
                    } else {
                        codePoint = '?'.code
                    }
                }
                // The size is found before anything is written, so a character that would overflow
                // writes nothing. For example, with 2 bytes left, U+20AC (3 bytes) stops the loop.
                val size = when (codePoint) {
                    in 0x00 until 0x80 -> 1
                    in 0x80 until 0x800 -> 2
                    in 0x800 until 0x10000 -> 3
                    in 0x10000 until 0x110000 -> 4
                    else -> throwMalformedCodePoint(codePoint)
                }
                if (size > remaining) {
                    i = charStart
                    break
                }
                index += when (codePoint) {
                    in 0x00 until 0x80 -> {
                        put(index, codePoint.toByte())
                        1
                    }
                    in 0x80 until 0x800 -> {
                        put(index, (0xC0 or ((codePoint shr 6) and 0x1F)).toByte())
                        put(index + 1, (0x80 or (codePoint and 0x3F)).toByte())
                        2
                    }
                    in 0x800 until 0x10000 -> {
                        put(index, (0xE0 or ((codePoint shr 12) and 0x0F)).toByte())
                        put(index + 1, (0x80 or ((codePoint shr 6) and 0x3F)).toByte())
                        put(index + 2, (0x80 or (codePoint and 0x3F)).toByte())
                        3
                    }
                    in 0x10000 until 0x110000 -> {
                        put(index, (0xF0 or ((codePoint shr 18) and 0x07)).toByte())
                        put(index + 1, (0x80 or ((codePoint shr 12) and 0x3F)).toByte())
                        put(index + 2, (0x80 or ((codePoint shr 6) and 0x3F)).toByte())
                        put(index + 3, (0x80 or (codePoint and 0x3F)).toByte())
                        4
                    }
                    else -> throwMalformedCodePoint(codePoint)
                }
            }
        }
    }
    // Characters consumed in the high 16 bits, bytes written in the low 16 bits
    return (((i - startIndex) and 0xFFFF) shl 16) or ((index - outputIndex) and 0xFFFF)
}

/**
 * Passes the code point and two text pieces to CodeMessageFormatter and always throws, which lets
 * its Nothing type serve as a when branch.
 */
fun throwMalformedCodePoint(character: Int): Nothing {
    throw IllegalArgumentException(
        CodeMessageFormatter.format(
            character,
            "Malformed code-point ",
            " found"
        )
    )
}
