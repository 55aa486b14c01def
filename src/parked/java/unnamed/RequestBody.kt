/*
 * Base request body whose length, duplex and one-shot flags default to -1, false and false; create
 * validates byteCount against the content array.
 */
package unnamed

abstract class RequestBody {

    open fun contentLength(): Long = -1L

    open fun isDuplex(): Boolean = false

    open fun isOneShot(): Boolean = false

    abstract fun contentType(): ContentType?

    abstract fun writeTo(sink: DataSink)

    companion object {
        fun create(byteCount: Int, contentType: ContentType?, content: ByteArray): ByteArrayRequestBody {
            val arraySize = content.size.toLong()
            val offset = 0L
            val count = byteCount.toLong()
            val emptyBytes = ByteArrays.EMPTY
            // With offset fixed at 0 this requires 0 ≤ byteCount ≤ content.size; for example,
            // content of size 4 with byteCount 5 fails because 4 - 0 < 5.
            if ((offset or count) < 0L || offset > arraySize || arraySize - offset < count) {
                throw ArrayIndexOutOfBoundsException()
            }
            return ByteArrayRequestBody(byteCount, contentType, content)
        }
    }
}
