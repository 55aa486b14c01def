/*
 * Processes a purchase through the store and returns Success(Unit) from both result branches, so
 * callers never see a failure. A SystemErrorFailure is passed to the issue reporter.
 */
package unnamed

class BillingFailureHandler(
    val billingRepository: WatchfaceStore,
    val reportPossibleSystemFailureUseCase: IssueReporter,
) {
    suspend fun execute(
        productId: String,
        watchfaceId: String,
    ): FetchResult<Unit> = when (val result = billingRepository.processPurchase(productId, watchfaceId)) {
        is ApiResult.Success -> FetchResult.Success(Unit)
        is ApiResult.Failure -> {
            // Other failure kinds are neither reported nor returned.
            when (result.failure) {
                is FailureResult.SystemErrorFailure -> {
                    // fail silently and report it
                    reportPossibleSystemFailureUseCase.reportError(result.failure)
                }
            }

            FetchResult.Success(Unit)
        }
    }
}
