/*
 * Writes a response's body to the logger attached to its call, unless the log level is NONE or the
 * call carries the disable-logging attribute, then closes that logger.
 */
package unnamed

class ResponseLogObserver(private val config: LoggingConfig) {

    suspend operator fun invoke(response: HttpResponse) {

        if (config.logLevel == LogLevel.NONE ||
            response.call.attributes.contains(disableLoggingKey)
        ) return

        val logger = response.call.attributes[callLoggerKey]
        val message = StringBuilder()

        try {
            val contentType = ConditionResolver.resolve(response)
            BodyLogger.logBody(message, contentType, response.content)
        } catch (cause: Throwable) {
            // a body that cannot be read is left out of the log
        }

        // Reached even when reading the body threw, so the logger is still written to and closed.
        logger.log(message.toString().trim())
        logger.close()
    }
}
