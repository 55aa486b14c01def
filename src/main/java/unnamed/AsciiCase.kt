/*
 * Locale-independent case helpers that touch only ASCII letters: a case-insensitive equality test,
 * plus lower and upper conversions that copy the string only once a character needs changing and
 * otherwise return the input itself.
 */
package unnamed

import kotlin.coroutines.Continuation

object AsciiCase {
    @JvmField
    val EMPTY_CONTINUATIONS = emptyArray<Continuation<*>>()

    @JvmStatic
    fun equalsIgnoreCaseAscii(str1: String, str2: String): Boolean {
        val length = str1.length
        if (str1 === str2) {
            return true
        } else if (length != str2.length) {
            return false
        } else {
            var i = 0
            while (i < length) {
                val c = str1[i]
                val c2 = str2[i]
                if (c != c2) {
                    // Folds ASCII letters to 0..25; anything else lands at or above 26
                    val folded = ((c.code or 0x20) - 'a'.code).toChar()
                    // A differing pair matches only if both fold to the same letter index; '@' and
                    // '`' both fold to 0xFFFF, yet still fail because that is not below 26.
                    if (folded >= '\u001a' || folded != ((c2.code or 0x20) - 'a'.code).toChar()) {
                        return false
                    }
                }
                i++
            }
            return true
        }
    }

    @JvmStatic
    fun isAsciiLetter(ch: Char): Boolean = ch >= 'a' && ch <= 'z'

    @JvmStatic
    fun toLowerAscii(str: String): String {
        val length = str.length

        var i = 0
        while (i < length) {
            val c = str[i]
            // Characters above '@' through 'Z' are the uppercase letters; any characters before
            // the first of them need no change, so no copy is made for them.
            if (!(c > 64.toChar() && c <= 'Z')) {
                i++
            } else {
                val chs = str.toCharArray()
                while (i < length) {
                    val c2 = chs[i]
                    // xor 0x20 flips an ASCII letter's case, e.g. 'Q' (0x51) becomes 'q' (0x71).
                    chs[i] = if (c2 > 64.toChar() && c2 <= 'Z') {
                        (c2.code xor 0x20).toChar()
                    } else {
                        c2
                    }
                    i++
                }
                return String(chs)
            }
        }

        return str
    }

    @JvmStatic
    fun toUpperAscii(str: String): String {
        val length = str.length

        var i = 0
        while (i < length) {
            val ch = str[i]
            if (this.isAsciiLetter(ch)) {
                val chs = str.toCharArray()

                while (i < length) {
                    val value = chs[i]
                    chs[i] = if (this.isAsciiLetter(value)) (value.code xor 0x20).toChar() else value
                    i++
                }
                return String(chs)
            } else {
                i++
            }
        }
        return str
    }
}
