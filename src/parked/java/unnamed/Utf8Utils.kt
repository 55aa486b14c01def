package unnamed

import java.util.logging.Level
import java.util.logging.Logger

fun Throwable.isProcessCanceled(): Boolean {
    // The class or any superclass matching by name counts.
    var exceptionClass: Class<*>? = javaClass
    while (exceptionClass != null) {
        if (exceptionClass.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") {
            return true
        }
        exceptionClass = exceptionClass.superclass
    }
    return false
}

/**
 * Replaces each `%s` in the template with the next argument. Arguments whose toString()
 * throws are replaced by a marker naming the exception.
 */
fun String?.lenientFormat(vararg args: Any?): String {
    // A null receiver yields the template "null".
    val template = this.toString()

    @Suppress("UNCHECKED_CAST")
    val argValues = args as Array<Any?>
    for (index in argValues.indices) {
        val arg = argValues[index]
        argValues[index] = if (arg == null) {
            "null"
        } else {
            try {
                arg.toString()
            } catch (e: Exception) {
                // The marker uses the class name and identity hash, never the argument's own
                // toString.
                val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                "<$objectToString threw ${e.javaClass.name}>"
            }
        }
    }

    var templateStart = 0
    var i = 0
    val builder = StringBuilder(template.length + 16 * args.size)
    while (i < args.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(args[i++])
        templateStart = placeholderStart + 2
    }
    // The tail after the last used placeholder is copied as-is, including any unmatched %s.
    builder.append(template, templateStart, template.length)

    // if we run out of placeholders, append the extra args in square braces
    if (i < args.size) {
        // "a %s".lenientFormat(1, 2) gives "a 1 [2]".
        builder.append(" [")
        builder.append(args[i++])
        while (i < args.size) {
            builder.append(", ")
            builder.append(args[i++])
        }
        builder.append(']')
    }

    return builder.toString()
}

/**
 * Scans [bytes] from [previousStart] up to [endIndex]. Returns 0 if they are well-formed UTF-8,
 * -1 if they are malformed, or the packed state of an incomplete trailing character.
 */
fun isWellFormedUtf8(previousStart: Int, endIndex: Int, bytes: ByteArray): Int {
    var index = previousStart
    // Skip leading ASCII.
    while (index < endIndex && bytes[index] >= 0) {
        index++
    }
    if (index >= endIndex) {
        return 0
    }
    while (index < endIndex) {
        val startIndex = index + 1
        val byte1 = bytes[index].toInt()
        if (byte1 < 0) {
            if (byte1 < -0x20 /* < (byte) 0xE0 */
            ) {
                // Two-byte form.
                if (startIndex >= endIndex) {
                    // A lone lead byte at the end is returned as its own (negative) state.
                    return byte1
                }
                // Leads 0x80..0xC1 are continuation or overlong forms. The second byte must be
                // 0x80..0xBF, which is signed -128..-65.
                if (byte1 < -0x3e /* (byte) 0xC2 */ ||
                    bytes[startIndex] > -0x41
                ) {
                    return -1
                }
                index = startIndex + 1
                continue
            } else if (byte1 < -0x10 /* < (byte) 0xF0 */
            ) {
                // Three-byte form.
                if (startIndex >= endIndex - 1) {
                    return partialCodePoint(startIndex, endIndex, bytes)
                } else {
                    val byte2 = bytes[startIndex]
                    if (byte2 > -0x41 /* > (byte) 0xBF */
                    ) {
                        return -1
                    }
                    // overlong? 5 most significant bits must not all be zero
                    if (byte1 == -0x20 && byte2 < -0x60) return -1
                    // illegal surrogate codepoint?
                    if (byte1 == -0x13 && byte2 >= -0x60) return -1
                    index = startIndex + 2
                    // The third byte must also be a continuation byte.
                    if (bytes[startIndex + 1] <= -0x41) continue else return -1
                }
            } else {
                // Four-byte form.
                if (startIndex >= endIndex - 2) {
                    return partialCodePoint(startIndex, endIndex, bytes)
                } else {
                    val byte2 = bytes[startIndex].toInt()
                    if (byte2 > -0x41 /* (byte) 0xBF */
                    ) {
                        return -1
                    }
                    // Check that 1 <= plane <= 16.
                    if ((byte2 + 112 + (byte1 shl 28)) shr 30 != 0) {
                        return -1
                    }
                    if (bytes[startIndex + 1] > -0x41 /* (byte) 0xBF */
                    ) {
                        return -1
                    }
                    index = startIndex + 3
                    if (bytes[startIndex + 2] <= -0x41) continue else return -1
                }
            }
        } else {
            // ASCII byte.
            index = startIndex
        }
    }
    return 0
}

/**
 * Packs a leading byte and one continuation byte into the state of an incomplete character.
 *
 * @return the packed state, or `-1` if the bytes cannot start a valid sequence.
 */
fun packTwoBytes(
    byte1: Int,
    byte2: Int,
): Int {
    // A lead above 0xF4 (signed > -12) or a non-continuation second byte cannot start a valid
    // sequence.
    return if (byte1 <= -0xC && byte2 <= -0x41) byte2 shl 8 xor byte1 else -1
}

/**
 * Packs the bytes of an incomplete character, starting at `position - 1` and ending at
 * [byteLimit], into a single state value.
 *
 * @return the packed state, or `-1` if the bytes cannot start a valid sequence.
 */
fun partialCodePoint(
    position: Int,
    byteLimit: Int,
    bytes: ByteArray,
): Int {
    val byte1 = bytes[position - 1].toInt()
    // Counts bytes after the lead: 0, 1 or 2. The callers' bounds checks exclude 3 or more.
    return when (byteLimit - position) {
        0 -> if (byte1 > -0xC) -1 else byte1
        1 -> packTwoBytes(byte1, bytes[position].toInt())
        2 -> {
            val byte2 = bytes[position].toInt()
            val byte3 = bytes[position + 1].toInt()
            if (byte1 <= -0xC && byte2 <= -0x41 && byte3 <= -0x41) {
                (byte3 shl 16) xor ((byte2 shl 8) xor byte1)
            } else {
                -1
            }
        }
        else -> throw AssertionError()
    }
}
