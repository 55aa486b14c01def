/*
 * Parses path bytes from a Buffer2 into a Path2, choosing the separator and the root prefix and
 * optionally normalizing segments. readPath consumes the buffer in three steps. Leading separators
 * become the prefix, or a drive prefix such as "C:" or "C:\" is taken. The rest is split on either
 * slash, with "." and empty segments dropped and ".." handled according to normalize. Finally the
 * segments are joined with the chosen separator.
 */
package unnamed

import unnamed.ByteString.Companion.encodeUtf8

internal val SLASH: ByteString = "/".encodeUtf8()

internal val BACKSLASH: ByteString = "\\".encodeUtf8()

internal val ANY_SLASH: ByteString = "/\\".encodeUtf8()

internal val DOT: ByteString = ".".encodeUtf8()

internal val DOT_DOT: ByteString = "..".encodeUtf8()

internal fun Path2.findRoot(): ByteString? {
    return when {
        // SLASH is returned if a forward slash appears anywhere in the bytes; otherwise BACKSLASH
        // is returned if any backslash appears, else null.
        ByteString.indexOfBytes(bytes, SLASH) != -1 -> SLASH
        ByteString.indexOfBytes(bytes, BACKSLASH) != -1 -> BACKSLASH
        else -> null
    }
}

internal fun Buffer2.readPath(normalize: Boolean): Path2 {
    val prefix = Buffer2()
    var slash: ByteString? = null
    var seenSlash = 0
    while (true) {
        // Leading separators are read one byte at a time, and the first one fixes the separator
        // for the whole path.
        if (!startsWith(0L, SLASH) && !startsWith(0L, BACKSLASH)) {
            break
        }
        val byte = readByte()
        if (slash == null) {
            slash = byte.separatorOfByte()
        }
        seenSlash++
    }

    // E.g. input starting with two backslashes gives seenSlash 2 and slash BACKSLASH, so the
    // prefix becomes two backslashes.
    val hasUnusualSlash = seenSlash >= 2 && slash == BACKSLASH
    if (hasUnusualSlash) {
        // Absolute path with unusual slashes. Write a prefix like "\\".
        prefix.write(slash!!)
        prefix.write(slash)
    } else if (seenSlash > 0) {
        // Absolute path like "/usr".
        prefix.write(slash!!)
    } else {
        // Relative path like "a/b/c", or a Windows drive path like "C:\a" or "C:a".
        val anySlashIndex = indexOfElement(ANY_SLASH)
        // With no leading separator, the first slash of either kind in the buffer picks the
        // separator; if there is none, the platform DIRECTORY_SEPARATOR is used.
        if (slash == null) {
            slash = if (anySlashIndex == -1L) {
                Path2.DIRECTORY_SEPARATOR.separatorOfString()
            } else {
                val byte = get(anySlashIndex)
                byte.separatorOfByte()
            }
        }
        // For "C:\a", ':' is at index 1 and 'C' is a letter; the first slash at index 2 puts 3
        // bytes ("C:\") into the prefix, while "C:a" puts 2 bytes.
        if (slash == BACKSLASH && size >= 2L && this[1L] == ':'.code.toByte()) {
            val c = this[0L].toInt().toChar()
            if (c in 'a'..'z' || c in 'A'..'Z') {
                if (anySlashIndex == 2L) {
                    // Path prefix is like "C:\".
                    prefix.writeFrom(3L, this)
                } else {
                    // Path prefix is like "C:".
                    prefix.writeFrom(2L, this)
                }
            }
        }
    }

    // A slash prefix also makes this true, so any rooted path drops a ".." that would step above
    // the root.
    val hasDriveLetter = prefix.size > 0L
    val segments = mutableListOf<ByteString>()
    while (!exhausted()) {
        val delimiterIndex = indexOfElement(ANY_SLASH)
        val segment = when {
            // Reads up to the next separator of either kind and then drops that separator; the
            // last segment takes the rest of the buffer.
            delimiterIndex != -1L -> readByteString(delimiterIndex).also {
                readByte() // Discard the delimiter.
            }
            else -> readByteString(size)
        }

        when {
            segment == DOT_DOT -> {
                when {
                    hasDriveLetter && segments.isEmpty() -> {
                        // "/.." => "/"
                        continue
                    }
                    normalize -> {
                        // E.g. relative "a/../.." with normalize: "a" is popped by the first "..",
                        // which leaves no segments, so the second ".." is kept and the result is
                        // "..".
                        if (hasDriveLetter.not() && (segments.isEmpty() || segments.last() == DOT_DOT)) {
                            // Nothing to step up from: keep the "..".
                            segments.add(segment)
                        } else if (!hasUnusualSlash || segments.size != 1) {
                            // Pop the previous segment; a lone segment after a "\\" prefix is kept.
                            segments.removeLastOrNull()
                        }
                    }
                    else -> {
                        // Normalizing is disabled: retain the ".." segment.
                        segments.add(segment)
                    }
                }
            }
            segment == DOT || segment == ByteString.EMPTY -> {
                // Do nothing.
            }
            else -> {
                segments.add(segment)
            }
        }
    }

    // E.g. "/a/./b/../c" with normalize: the prefix is "/", "." is skipped, ".." pops "b", and the
    // join gives "/a/c".
    for (i in 0 until segments.size) {
        if (i > 0) {
            prefix.write(slash!!)
        }
        prefix.write(segments[i])
    }
    // An empty result, such as from "./.", becomes ".".
    if (prefix.size == 0L) {
        prefix.write(DOT)
    }
    return Path2(prefix.readByteString(prefix.size))
}

/**
 * Maps a separator byte to its constant; any other byte throws IllegalArgumentException.
 */
internal fun Byte.separatorOfByte(): ByteString {
    return when (this) {
        '/'.code.toByte() -> SLASH
        '\\'.code.toByte() -> BACKSLASH
        else -> throw IllegalArgumentException("not a directory separator: $this")
    }
}

/**
 * Maps a separator string to its constant; any other string throws IllegalArgumentException.
 */
internal fun String.separatorOfString(): ByteString {
    return when (this) {
        "/" -> SLASH
        "\\" -> BACKSLASH
        else -> throw IllegalArgumentException("not a directory separator: $this")
    }
}
