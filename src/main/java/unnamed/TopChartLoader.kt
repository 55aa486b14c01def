/*
 * Fetches a top chart from the repository and turns its load result into a fetch result, reporting
 * any failure before returning it.
 */
package unnamed

/**
 * Loads the top chart for a query and reports failures to retrieve it.
 */
class TopChartLoader(
  private val topChartRepository: TopChartsRepositoryApi,
  private val getConnectedDeviceListingUseCase: ConnectedDeviceProvider,
  private val reportPossibleSystemFailureUseCase: ReportPossibleSystemFailureUseCase
) {

  suspend fun loadTopChart(query: ChartQuery, forceRefresh: Boolean): FetchResult<TopChartResult> {
    return when (val result = topChartRepository.getTopChart(
      query,
      forceRefresh
    )) {
      is LoadResult.SuccessResult ->  FetchResult.Success(
          TopChartResult(result.value)
        )

      is LoadResult.ErrorResult -> {
        reportPossibleSystemFailureUseCase.report(
          result.error
        )

        // Every repository error collapses to the single ERROR value, so callers cannot tell
        // failures apart; the original error reaches only the failure reporter.
        FetchResult.Failure(
          RetrievalError.ERROR
        )
      }
    }
  }

  data class TopChartResult(
    val topChart: TopChart
  )

  sealed class RetrievalError(
    errorCode: String
  ): AppException(
    errorCode, null
  ) {
    /**
     * Passes the code error_top_chart_retrieval and a null second argument to AppException.
     */
    object ERROR : RetrievalError("error_top_chart_retrieval")
  }
}
