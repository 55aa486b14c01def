/*
 * Logs an HTTP response body for requests that carry a log-request attribute. run writes the full
 * URL to logSink and reads at most 65,537 bytes from the body channel. It formats a preview of up
 * to 65,536 bytes and writes it under the request's id through DebugHttpLogging.logLine. Read
 * failures are logged as unavailable instead of propagating.
 */
package unnamed

import java.util.concurrent.CancellationException

class DebugHttpBodyLogger(
    private val logSink: (String) -> Unit,
    private val logger: HttpLogger,
) {
    suspend fun run(response: HttpResponse2) {
        // Responses without the logRequestKey attribute are skipped before anything, including the
        // URL, is logged.
        val logRequest = response.call().request().attributes().getOrNull(DebugHttpLogging.logRequestKey) ?: return
        val fullUrl = response.call().request().url.urlString
        logSink(fullUrl)
        // Fixed at false, so the preview branch below is the one that runs.
        val logFullBody = false
        try {
            val channel = response.bodyChannel()
            val processedResponseBody: String
            if (logFullBody) {
                processedResponseBody = BytePacket.readText(channel.readRemaining())
            } else {
                // One byte more than the preview limit, to detect a truncated body.
                val buffer = ByteArray(65536 + 1)
                var totalRead = 0
                // Reads until the channel reports end of input with -1 or the buffer is full. A
                // 1,000-byte body stops at 1,000; a 100,000-byte body stops at 65,537.
                while (totalRead < buffer.size) {
                    val read = channel.readAvailable(buffer, totalRead, buffer.size - totalRead)
                    if (read == -1) break
                    totalRead += read
                }
                // In the 100,000-byte case, totalRead is 65,537, so the body is flagged as
                // truncated and only the first 65,536 bytes are decoded.
                val isTruncated = totalRead > 65536
                val previewSize = minOf(totalRead, 65536)
                val responseBodyPreview = buffer.copyOfRange(0, previewSize).decodeToString()

                // The first argument flags error responses, meaning status 400 or higher.
                processedResponseBody = DebugHttpLogging.formatBody(
                    response.status().value >= 400,
                    8,
                    responseBodyPreview,
                    isTruncated,
                    false
                )
            }

            DebugHttpLogging.logLine(
                logger,
                logRequest.id,
                "Response body" + (if (logFullBody) "" else " preview") + ": " + processedResponseBody
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops. Any other Exception becomes a
            // log line naming only its class.
            if (e is CancellationException) throw e
            DebugHttpLogging.logLine(
                logger, logRequest.id, "Response body: <unavailable: ${e::class.simpleName}>"
            )
        }
    }
}
