/*
 * Splits a prompt into the text before one index and the text from another, and checks characters
 * so that words join correctly and no cut falls inside a surrogate pair.
 */
package unnamed

class SplitPrompt(prompt: String, beforeEnd: Int, afterStart: Int) {
    /**
     * Both indices must lie within 0..prompt.length, or substring throws.
     */
    var before: String = prompt.substring(0, beforeEnd)
    val after: String = prompt.substring(afterStart)
    var result: Result? = null

    data class Result(val prompt: String, val cursor: Int, val atLimit: Boolean)

    object WordBoundary {
        @JvmStatic
        fun shouldJoin(before: Char?, after: Char?): Boolean {
            if (!isWordChar(after)) {
                return false
            }
            if (isWordChar(before)) {
                return true
            }
            // A word character may also directly follow closing punctuation
            val punctuation = listOf('.', ',', '!', '?', ';', ':', ')', ']', '”', '’')
            // For example, 'a' after '.' or ')' joins, but 'a' after a space does not.
            return before in punctuation
        }

        @JvmStatic
        fun isWordChar(char: Char?): Boolean {
            if (char == null) return false
            // Letters and digits count, except those in the CJK ranges
            return char.isLetterOrDigit() && char !in '\u2E80'..'\uA4CF' && char !in '\uF900'..'\uFAFF'
        }

        @JvmStatic
        fun isCodePointBoundary(cursorPos: Int, text: String): Boolean {
            if (cursorPos == 0 || cursorPos == text.length) {
                return true
            }
            val beforeHigh = text[cursorPos - 1].isHighSurrogate()
            val afterLow = text[cursorPos].isLowSurrogate()
            // Only a high surrogate directly followed by a low one marks the middle of a code
            // point.
            return !beforeHigh || !afterLow
        }

        @JvmStatic
        fun trimToBoundary(cursorPos: Int, text: String): String {
            // The cursor is clamped to 0..length and stepped back one if it splits a pair, so "a"
            // plus a pair (length 3) at cursor 2 gives "a".
            var pos = minOf(text.length, if (cursorPos < 0) 0 else cursorPos)
            if (!isCodePointBoundary(pos, text)) {
                pos--
            }
            return text.substring(0, pos)
        }
    }
}
