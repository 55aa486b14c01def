package unnamed

class PurchaseTracker(
    val billingRepository: WatchfaceStore,
    val logger: Logger
) {
    /**
     * Only failures are acted on. They are logged at error level and never rethrown, and a success
     * result is discarded.
     */
    suspend fun trackPurchases() {
        val result = billingRepository.fetchWspIds()
        if (result is ApiResult.Failure) {
            if (logger.config.minSeverity <= Severity.Error) {
                logger.log(
                    Severity.Error,
                    logger.tag,
                    "Failed to track purchases. Error: ${result.error.throwable?.message}",
                    null
                )
            }
        }
    }
}
