/*
 * Request body backed by a byte array: contentLength reports the given size rather than
 * bytes.size, and writeTo passes size and bytes to the sink.
 */
package unnamed

class ByteArrayRequestBody(
    private val size: Int,
    private val mediaType: MediaType?,
    private val bytes: ByteArray,
) : RequestBody() {
    override fun contentLength(): Long {
        return size.toLong()
    }

    override fun contentType(): MediaType? {
        return mediaType
    }

    override fun writeTo(sink: ByteSink2) {
        sink.writeBytesAt(size, bytes)
    }
}
