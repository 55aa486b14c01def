package unnamed

/**
 * Source of the top charts for [TopChartLoader].
 */
interface TopChartsRepositoryApi {
    suspend fun getTopChart(query: ChartQuery, forceRefresh: Boolean): LoadResult<TopChart>
}
