package unnamed

import io.facer.kmm.data.repositories.DataMappingException

/**
 * Fetch top charts from the API, cache the mapped result and return it as [LoadResult.SuccessResult]
 *
 * @param query The current query
 *
 * @throws DataMappingException when the response can't be mapped
 */
suspend fun fetchTopChartsCoroutine(
    repository: TopChartsRepository,
    query: ChartQuery,
): LoadResult<TopCharts> {
    // Failures from the API call are not wrapped and reach the caller unchanged.
    val response = repository.api.fetchTopCharts(query)
    val content = response.data

    // Map DTO to Entity
    val charts = try {
        TopCharts(
            content.primary.map { it.toDomain() },
            content.secondary.map { it.toDomain() },
        )
    } catch (e: Exception) {
        // Any exception from either list is replaced by mappingFailure, and the original cause is
        // dropped.
        throw DataMappingException.mappingFailure
    }

    // Add fetched result to cache
    repository.cache.set(query to charts)

    // The cache is written only after both lists have mapped successfully.
    return LoadResult.SuccessResult(charts)
}
