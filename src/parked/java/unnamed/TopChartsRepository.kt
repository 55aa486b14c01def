package unnamed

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
    override suspend fun getTopCharts(
        query: ChartQuery,
        forceRefresh: Boolean
    ): LoadResult<List<TrendingPlayStoreItem>> {
        // An empty cache, a stale cache (checked against 600000L) or forceRefresh all go to the
        // network. The cache is never consulted in those cases.
        return if (!topChartsCache.hasData() ||
            topChartsCache.isStale(600000L) || forceRefresh) {
            fetchFromNetwork(query)
        } else {
            val (cachedQuery, items) = topChartsCache.getData().value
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
    private suspend fun fetchFromNetwork(query: ChartQuery): LoadResult<List<TrendingPlayStoreItem>> {
        return try {
            withContext(dispatcher) {
                LoadResult.SuccessResult(topChartsApi.getTopCharts(query))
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
                    error.apply { log(logger) }
                }
            }
            LoadResult.ErrorResult(failedCategory)
        }
    }

    /**
     * Keeps the caught exception so the error result still carries it.
     */
    class GenericError(throwable: Throwable):
        DataRepositoryError.WrappedException(throwable)

    /**
     * Shared instance: every serialization failure returns this same object, with no details of
     * the exception.
     */
    class SerializationError(serr: SystemError): DataRepositoryError.SystemErrorException(serr) {
        companion object {
            @JvmField
            val SERIALIZATION_ERROR = SerializationError(
                SystemError.DataParsingError5001
            )
        }
    }
    class MappingError(serr: SystemError): DataRepositoryError.SystemErrorException(serr) {
        companion object {
            @JvmField
            val MAPPING_ERROR = MappingError(
                SystemError.DataMappingError5000
            )
        }
    }
}
