/*
 * Builds one debug log entry per response whose request was tagged for logging, with status,
 * elapsed time, URL, headers and a note for non-text bodies.
 */
package unnamed

class DebugHttpResponseLogger(private val logger: HttpDebugLogger) {
    suspend fun invoke(scope: ResponseHookScope, response: HttpResponse2) {
        // Responses without the request log key are skipped, so only tagged requests are logged.
        val logInfo = response.call.request.attributes.getOrNull(DebugHttpLogging.requestLogKey) ?: return

        val sb = StringBuilder()
        sb.append("← ${response.status.value} ${response.status.description}")
        // Elapsed time is measured from the start mark stored with the request.
        sb.append(" · ${logInfo.startMark.elapsedNow().inWholeMilliseconds} ms")
        sb.append(" · URL: ${response.call.request.url}")

        if (!response.extensions.isEmpty()) {
            val headerLines = DebugHttpLogging.formatHeaders(response.extensions)
            sb.append("\nHeaders: $headerLines")
        }

        if (!DebugHttpLogging.isTextContent(response.extensions.get("Content-Type"))) {
            val contentType = response.extensions.get("Content-Type") ?: "unknown type"
            val contentLength = response.extensions.get("Content-Length") ?: "unknown"
            sb.append("\nResponse body: <binary/streaming; $contentType; $contentLength bytes>")
        }

        DebugHttpLogging.log(logger, logInfo.id, sb.toString())
    }
}
