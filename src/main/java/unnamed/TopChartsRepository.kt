package unnamed

import co.touchlab.kermit.Logger
import io.facer.kmm.utils.DataMappingException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException

/**
 * Implementation of [TopChartsRepositoryApi] backed by a [TopChartsApi] and a
 * [TopChartsCache]. Failed requests other than mapping errors are reported to the [Logger].
 */
class TopChartsRepository(
    private val topChartsApi: TopChartsApi,
    private val dispatcher: CoroutineDispatcher,
    private val topChartsCache: TopChartsCache,
    private val logger: Logger,
) : TopChartsRepositoryApi {

    /**
     * Returns the cached charts while they are fresh and match [query], otherwise fetches them.
     */
    override suspend fun getTopChart(
        query: ChartQuery,
        forceRefresh: Boolean
    ): LoadResult<TopChart> {
        // An empty cache, a stale cache (checked against 600000L) or forceRefresh all go to the
        // network. The cache is never consulted in those cases.
        return if (!topChartsCache.hasData() ||
            topChartsCache.isExpired(600000L) || forceRefresh) {
            fetchFromNetwork(query)
        } else {
            val (cachedQuery, items) = topChartsCache.getCachedData().data
            // The cache holds items for a single query only. A fresh entry for a different query
            // triggers a refetch instead of being served.
            if (cachedQuery == query) {
                LoadResult.SuccessResult(items)
            } else { // Cache hit but query mismatch
                fetchFromNetwork(query)
            }
        }
    }

    /**
     * Exceptions from the request come back as an ErrorResult instead of being thrown. The request
     * runs on dispatcher.
     */
    private suspend fun fetchFromNetwork(query: ChartQuery): LoadResult<TopChart> {
        return try {
            withContext(dispatcher) {
                val content = topChartsApi.fetchTopCharts(query).parseTopChart
                // Any failure to map either list becomes a DataMappingException.
                val chart = try {
                    TopChart(
                        content.freeChart.mapTo(ArrayList()) { it.toLiveWatchface() },
                        content.premiumChart.mapTo(ArrayList()) { it.toLiveWatchface() },
                    )
                } catch (e: Exception) {
                    throw DataMappingException(e.message)
                }
                // The cache holds the charts of the last query fetched.
                topChartsCache.setData(query to chart)
                LoadResult.SuccessResult(chart)
            }
        } catch (ex: Exception) {
            // DataMappingException maps to the shared MAPPING_ERROR and is not logged. Every other
            // failure is logged before it is returned.
            val failedCategory = when (ex) {
                is DataMappingException -> {
                    MappingError.MAPPING_ERROR
                }
                else -> {
                    val error = if (ex is SerializationException) {
                        SerializationError.SERIALIZATION_ERROR
                    } else {
                        GenericError(ex)
                    }
                    // Report the failure to the logger
                    error.apply { logger.e("Failed with exception: ${cause.message}") }
                }
            }
            LoadResult.ErrorResult(failedCategory)
        }
    }

    /**
     * Keeps the caught exception so the error result still carries it.
     */
    class GenericError(throwable: Throwable): AppError(9014, throwable)

    /**
     * Shared instance: every serialization failure returns this same object, with no details of
     * the exception.
     */
    class SerializationError(serr: AppError): AppError(serr.code, serr.cause) {
        companion object {
            @JvmField
            val SERIALIZATION_ERROR = SerializationError(
                AppError.ParsingError5001.DEFAULT
            )
        }
    }
    class MappingError(serr: AppError): AppError(serr.code, serr.cause) {
        companion object {
            @JvmField
            val MAPPING_ERROR = MappingError(
                AppError.DataMappingError.DEFAULT
            )
        }
    }
}
