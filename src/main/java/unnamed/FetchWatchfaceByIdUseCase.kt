package unnamed

import co.touchlab.kermit.Logger
import kotlinx.coroutines.CancellationException

/**
 * Business logic class designed to look up and load an individual [Watchface] by its unique identifier.
 */
class FetchWatchfaceByIdUseCase(
    private val reportPossibleSystemFailureUseCase: ReportPossibleSystemFailureUseCase,
    private val watchfaceApi: WatchfaceApi,
    private val logger: Logger
) {
    /**
     * Asks the server for an individual [Watchface] instance, using its unique identifier. Deleted
     * faces come back too: the detail screen shows them only to users who bought them.
     */
    suspend fun fetchWatchface(watchfaceId: String): FetchResult<Watchface> {
        return try {
            FetchResult.Success(watchfaceApi.getWatchface(watchfaceId, true, null).toWatchface())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Since the watchface download failed, report the error
            logger.e(e) { "FetchWatchfaceByIdUseCase failed to fetch watchface with id $watchfaceId: $e" }
            // The cause is logged and reported, but callers only ever see the generic error.
            reportPossibleSystemFailureUseCase.report(AppError.WrappedError9014(e))
            // Build and return the failed result response
            FetchResult.Failure(GenericFetchError.genericError)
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
