/*
 * Request content backed by an in-memory byte array. Its length is the array size, and the content
 * type is optional.
 */
package unnamed

import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

class ByteArrayBody(@NotNull bytes: ByteArray, @Nullable contentType: BodyContentType?) : RequestContent.Bytes() {
    @NotNull
    val bytes: ByteArray
    @Nullable
    private val contentType: BodyContentType?
    override fun contentLength(): Long {
        return bytes.size.toLong()
    }

    @Nullable
    override fun contentType(): BodyContentType? {
        return contentType
    }

    override fun toByteArray(): ByteArray {
        // Returns the same array that was passed in, so later writes to that array change the
        // body.
        return bytes
    }

    @Nullable
    override fun storeKey(): ResponseStatus? {
        // This body never supplies a store key.
        return null
    }

    init {
        this.bytes = bytes
        this.contentType = contentType
    }
}
