/*
 * Pairs a file name with its content buffer so files can be compared, hashed and printed by value.
 */
package unnamed

import java.nio.ByteBuffer

class SyncableFile(
        val filename: String,
        val bytes: ByteBuffer) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncableFile) return false

        if (filename != other.filename) return false
        // ByteBuffer equality and hash cover only the bytes between position and limit, so reading
        // the buffer changes both.
        if (bytes != other.bytes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = filename.hashCode()
        result = 31 * result + bytes.hashCode()
        return result
    }

    override fun toString(): String {
        return "SyncableFile(filename=$filename, bytes=$bytes)"
    }


}
