/*
 * Response pipeline step that logs the received response's header through the call's logger. It
 * returns early when the level is NONE or the call carries the disable key. Otherwise it formats
 * the header, proceeds down the pipeline and writes the header in finally. On an exception it also
 * logs that exception and rethrows it.
 */
package unnamed

class ResponseLoggingCoroutine(
    val plugin: HttpLogging,
) : suspend (PipelineScope, ReceivedResponse) -> Unit {
    override suspend fun `invoke`(
        `state`: PipelineScope,
        `subject`: ReceivedResponse,
    ) {
        if (plugin.level == HttpLogLevel.NONE ||
            subject.call.attributes.contains(LoggingContextKeys.disableLoggingKey)
        ) {
            return
        }
        val `logger` = subject.call.attributes.get(LoggingContextKeys.callLoggerKey)
        val header = StringBuilder()
        var failed = false
        try {
            ResponseLogFormat.appendResponseHeader(
                header,
                subject.call.response,
                plugin.level,
                plugin.sanitizedHeaders,
            )
            // Proceeding inside the try means failures from later pipeline stages are logged as
            // response exceptions too.
            state.proceedWith(state.subject)
        } catch (`cause`: Throwable) {
            HttpLogging.logResponseException(
                plugin,
                header,
                subject.call.request,
                `cause`,
            )
            failed = true
            // Rethrown so logging never swallows the failure.
            throw `cause`
        } finally {
            // Runs on success and failure alike, so the header is logged exactly once for every
            // call past the early return.
            `logger`.logResponseHeader(header.toString())
            // A failed response always closes the log; otherwise only when no body is logged.
            if (failed || !plugin.level.body) {
                `logger`.closeResponseLog()
            }
        }
    }
}
