/*
 * Writes a log entry for an outgoing HTTP request. log tags the request with a random hex id and a
 * monotonic time mark, merges the builder and body headers, and passes the URL string to the
 * callback. It then renders a body preview that depends on the kind of content, and hands the
 * assembled text to logRequest.
 */
package unnamed

import kotlin.random.Random
import kotlin.time.TimeSource

class HttpRequestLogger(
    private val onUrl: UrlCallback,
    private val logger: HttpLogger
) {

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun log(request: HttpRequestBuilder, body: OutgoingContent) {
        // The same id is stored in the request attributes and passed to logRequest, so the stored
        // entry and the log line can be matched.
        val id = Random.nextLong().toHexString()

        request.attributes.put(RequestLogKey, RequestLogEntry(id, TimeSource.Monotonic.markNow()))

        val headers = HeadersBuilder(0).apply {
            appendAll(request.headers.build())
            appendAll(body.headers)

            // Content-Type and Content-Length from the body are added only when no merged header
            // already carries them, so neither is logged twice.
            body.contentType?.let {
                if (!contains("Content-Type")) {
                    append("Content-Type", it.toString())
                }
            }

            body.contentLength?.let {
                if (!contains("Content-Length")) {
                    append("Content-Length", it.toString())
                }
            }
        }.build()

        val urlBuilder = request.url
        val url = urlBuilder.build()
        onUrl.invoke(url.urlString)

        // Because this stays false, byte bodies are always cut and the output is labelled as a
        // preview.
        val fullBody = false

        val text =
            when (body) {
                is TextContent -> formatBody(false, 6, body.text, false, fullBody)
                is OutgoingContent.ByteArrayContent -> {
                    val contentType = body.contentType
                    if (isTextContent(contentType?.toString())) {
                        val bytes = body.bytes()

                        // previews stop after 64 KiB
                        val length = if (!fullBody) minOf(bytes.size, 65536) else bytes.size

                        // For example, a 100000-byte JSON body decodes only its first 65536 bytes
                        // and passes true as the truncation flag; a 1000-byte body passes false.
                        formatBody(
                            false,
                            2,
                            bytes.copyOfRange(0, length).decodeToString(),
                            !fullBody && bytes.size > 65536,
                            fullBody
                        )
                    } else body.contentLength
                        .let { it?.toString() ?: "unknown" }
                        .let { "<binary body; $it bytes>" }
                }
                is OutgoingContent.NoContent -> "<empty>"
                else -> {
                    // Streaming bodies are never read; only the type and length are shown, with
                    // fallbacks when either is absent.
                    val type = body.contentType ?: "unknown type"
                    val length = body.contentLength?.toString() ?: "unknown"
                    "<streaming body; $type; $length bytes>"
                }
            }

        buildString {
            append("→ ${request.method.value} ${urlBuilder.build()}")

            if (!headers.isEmpty()) {
                append("\nHeaders: ${formatHeaders(headers)}")
            }

            append("\nRequest body${if (fullBody) "" else " preview"}: $text")
        }.let { logRequest(logger, id, it) }
    }
}
