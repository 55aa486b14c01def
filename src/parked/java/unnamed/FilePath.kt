package unnamed

import java.io.File

/** A file system path held as its encoded bytes. */
public class FilePath internal constructor(
    public val bytes: ByteString,
) : Comparable<FilePath> {

    /** The drive letter of a path such as `C:`, or null if there is none. */
    public val driveLetter: Char?
        get() {
            // Any slash rules out a drive letter, so even C:/x gives null.
            if (bytes.indexOf(SLASH) != -1) return null
            if (bytes.size() < 2) return null
            if (bytes[1] != ':'.code.toByte()) return null
            // Only an ASCII letter before the colon counts, so 1: gives null.
            val c = bytes[0].toInt().toChar()
            if (c in 'a'..'z' || c in 'A'..'Z') return c
            return null
        }

    /**
     * Ordering, equality and hashing all use the raw bytes, so they agree.
     */
    override fun compareTo(other: FilePath): Int = bytes.compareTo(other.bytes)

    override operator fun equals(other: Any?): Boolean = other is FilePath && other.bytes == bytes

    override fun hashCode(): Int = bytes.hashCode()

    override fun toString(): String = bytes.utf8()

    public object Factory {
        /** Converts this string into a [FilePath]. */
        public fun String.toFilePath(): FilePath {
            val buffer = Buffer()
            buffer.writeUtf8(this)
            return buffer.readFilePath(false)
        }
    }

    public companion object {
        /** The platform's directory separator. */
        public val separator: String = File.separator
    }
}
