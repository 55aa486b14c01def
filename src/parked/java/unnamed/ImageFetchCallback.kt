/*
 * Receives the outcome of an HTTP call and resumes a waiting continuation with the body bytes if
 * they look like an image, or with null otherwise. b resumes with null. a checks the status,
 * declared length and MIME type before readImage copies the body. Both resume only while the
 * continuation's u() is true.
 */
package unnamed

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.coroutines.resume

/** Largest image body that is read, in bytes. */
private const val MAX_IMAGE_SIZE_BYTES = 16777216

/**
 * Reads an image response into a byte array and resumes [continuation] with it,
 * or with null when the response is no usable image.
 */
class ImageFetchCallback(
    @JvmField val continuation: hQ<in ByteArray?>,
    @JvmField val url: String
) : YL {

    /**
     * Copies the stream in 8 KiB chunks. Returns null if u() turns false before the end or if the
     * body would pass the size cap. use closes the stream on every path.
     */
    private fun readImage(inputStream: InputStream, cancellableContinuation: hQ<in ByteArray?>): ByteArray? =
        inputStream.use { input ->
            val byteArrayOutputStream = ByteArrayOutputStream()
            val buffer = ByteArray(8192)
            while (cancellableContinuation.u()) {
                val read = input.read(buffer)
                if (read < 0) {
                    return@use byteArrayOutputStream.toByteArray()
                }
                // Written as size > cap - read so the sum cannot overflow; e.g. with 16777000
                // bytes held, a 300-byte read breaks because 16777000 > 16776916.
                if (byteArrayOutputStream.size() > MAX_IMAGE_SIZE_BYTES - read) {
                    break
                }
                byteArrayOutputStream.write(buffer, 0, read)
            }
            null
        }

    override fun b(call: QL, error: IOException) {
        if (this.continuation.u()) {
            this.continuation.resume(null)
        }
    }

    override fun a(call: QL, response: bt2) {
        val bytes: ByteArray? = try {
            response.use {
                val body = response.g
                val contentType = body?.b()
                // With no content type, mime stays empty, which fails both type tests below.
                val mime = if (contentType != null) "${contentType.b_4}/${contentType.c}" else ""
                if (body == null) {
                    null
                } else {
                    val code = response.d
                    val contentLength = body.a()
                    val isImageUrl = ClipboardImageLoader.ImageUrlChecker.isImageUrl(this.url)
                    // Octet-stream counts only for a URL that ClipboardImageLoader.ImageUrlChecker
                    // accepts. A negative declared length passes the size test, and readImage
                    // still enforces the cap.
                    if (200 <= code && code < 300 && contentLength <= MAX_IMAGE_SIZE_BYTES &&
                        (mime.startsWith("image/", true) ||
                            (mime.equals("application/octet-stream", true) && isImageUrl))
                    ) {
                        readImage(body.c().K1(), this.continuation)
                    } else {
                        null
                    }
                }
            }
        } catch (e: IOException) {
            // An IOException from reading or closing the response gives null instead of
            // propagating.
            null
        }
        if (this.continuation.u()) {
            this.continuation.resume(bytes)
        }
    }
}
