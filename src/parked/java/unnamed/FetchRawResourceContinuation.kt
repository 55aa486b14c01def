/*
 * Builds a GET request for the given path from the environment's base URL and token, executes it,
 * and reads the whole body into bytes. Any Exception raised along the way becomes an error result
 * wrapping it, so callers get failures as values, not as thrown exceptions.
 */
package unnamed

// Coroutine body of the raw resource fetch: downloads the resource bytes and wraps the outcome.
fun RawResourceRepository.fetchRawResourceTask(
    resourcePath: String
): suspend LaunchScope.() -> LoadResult<ByteArray> = {

    try {
        val requestBuilder = RequestBuilder()
        // Environment settings go onto the builder first, and the path is then set on that same
        // builder.
        applyEnvironment(requestBuilder, environment.baseUrl, environment.authToken)
        requestBuilder.url { path(resourcePath) }
        requestBuilder.method(RequestMethod.GET)
        val response = RequestStatement(requestBuilder, client).execute()

        val channel = readBodyChannel(response)
        val bytes = readBytes(channel, Int.MAX_VALUE)

        if (logger.config.minSeverity() <= LogSeverity.Error) {
            logger.log(LogSeverity.Error, logger.tag(), "Fetching raw resource succesfull", null)
        }
        LoadResult.SuccessResult(bytes)
    } catch (e: Exception) {
        // Logging is skipped unless the logger's minimum severity admits Error.
        if (logger.config.minSeverity() <= LogSeverity.Error) {
            logger.log(LogSeverity.Error, logger.tag(), "Fetching raw resource failed with: ${e.message}", null)
        }
        LoadResult.ErrorResult(RawResourceRepository.FetchError(e))
    }
}
