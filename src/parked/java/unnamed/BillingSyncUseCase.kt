/*
 * Restores all purchases from the billing store and turns the outcome into a FetchResult. On
 * success the user state is refreshed. On failure the error is reported, and system errors are
 * also tracked as a sync failure event. The caller then gets the shared generic error.
 */
package unnamed

class BillingSyncUseCase(
    val billingRepository: WatchfaceStore,
    val reportPossibleSystemFailureUseCase: IssueReporter,
    val fetchCurrentUserUseCase: UserAccessChecker,
    val trackEventUseCase: AnalyticsSink,
) {
    class GenericError(
        key: String,
        code: Int?,
    ) : AppException(key, code) {
        companion object {
            @JvmField
            val GENERIC = GenericError("generic_error", null)
        }
    }

    suspend fun syncPurchases(): FetchResult<Unit> =
        when (val result = billingRepository.restoreAll()) {
            is ApiResult.Success -> {
                // Runs only after a successful restore, and its result is not inspected before
                // Success is returned.
                fetchCurrentUserUseCase.refreshUserState()
                FetchResult.Success(Unit)
            }

            is ApiResult.Failure -> {
                reportPossibleSystemFailureUseCase.reportError(result.error)
                result.error.let { error ->
                    if (error is FailureReason.SystemErrorFailure) {
                        // The event text joins the exception message and the code; for example,
                        // message timeout and code 503 give "timeout (with code: 503)".
                        val event =
                            SyncFailureEvent(
                                errorMessage =
                                    "${error.systemErrorDetails.exception.message} " +
                                        "(with code: ${error.systemErrorDetails.code})",
                            )
                        trackEventUseCase.track(event)
                    }
                }
                // Every failure reason, system error or not, maps to the same GENERIC instance.
                FetchResult.Failure(GenericError.GENERIC)
            }
        }
}
