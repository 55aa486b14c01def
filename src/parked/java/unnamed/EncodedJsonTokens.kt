/*
 * Builds the byte forms of "[", "]" and "," in a given charset, for writing JSON array
 * punctuation.
 */
package unnamed

import java.nio.charset.Charset

class EncodedJsonTokens(charset: Charset) {

    /**
     * UTF-8 uses Kotlin's built-in encoding. Other charsets go through a fresh encoder with one
     * character.
     */
    val openBracket: ByteArray = if (charset == Charsets.UTF_8) {
        "[".encodeToByteArray()
    } else {
        charset.newEncoder().encodeToBytes("[", 1)
    }

    val closeBracket: ByteArray = if (charset == Charsets.UTF_8) {
        "]".encodeToByteArray()
    } else {
        charset.newEncoder().encodeToBytes("]", 1)
    }

    val comma: ByteArray = if (charset == Charsets.UTF_8) {
        ",".encodeToByteArray()
    } else {
        charset.newEncoder().encodeToBytes(",", 1)
    }
}
