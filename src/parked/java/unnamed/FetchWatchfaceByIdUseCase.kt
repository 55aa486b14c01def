package unnamed

/**
 * Business logic class designed to look up and load an individual [Watchface] by its unique identifier.
 */
class FetchWatchfaceByIdUseCase(
    private val reportPossibleSystemFailureUseCase: ReportFailureUseCase,
    private val watchfaceRepository: WatchfaceRepository,
    private val getUserOwnsWatchfaceByIdUseCase: GetUserOwnsWatchfaceByIdUseCase,
    private val logger: Logger2
) {

    /**
     * Uses the repository to fetch an individual [Watchface] instance, using its unique identifier.
     */
    suspend fun fetchWatchface(watchfaceId: String): FetchResult {
        // Check whether the user owns the Watchface, then fetch it from the repository.
        val userOwnsWatchface = getUserOwnsWatchfaceByIdUseCase.execute(watchfaceId)

        // Ownership is resolved first because the repository call takes it as an argument.
        return when(val result = watchfaceRepository.getWatchface(watchfaceId, userOwnsWatchface)) {
            is ApiResult.Success -> {
                FetchResult.Success(result.value)
            }

            is ApiResult.Failure -> {

                // Since the watchface download failed, report the error
                val errorLevel = LogLevel.Error
                // The level check skips building the interpolated message when errors are filtered
                // out.
                if (logger.config.minLevel() <= errorLevel) {
                    logger.log(errorLevel, logger.tag(), "FetchWatchfaceByIdUseCase failed to fetch watchface with id $watchfaceId: ${result.failure.cause}", null)
                }
                // The cause is logged and reported, but callers only ever see the generic error.
                reportPossibleSystemFailureUseCase.reportError(result.failure)

                // Build and return the failed result response
                FetchResult.Failure(GenericFetchError.genericError)
            }
        }
    }

    /**
     * Error returned when a [Watchface] could not be fetched.
     */
    class GenericFetchError(message: String, code: Int?) : AppException(message, code) {
        companion object {
            @JvmField
            val genericError = GenericFetchError("generic_error", null)
        }
    }
}
