/*
 * Logs a BillingError at Error severity and reports it when it carries a system error; the minimum
 * severity gates only logging, not reporting.
 */
package unnamed

class IssueReporter(
    val issueReportingRepository: IssueReportingRepository,
    val logger: Logger,
) {

    fun reportError(error: BillingError) {
        val config = logger.config
        if (config.minSeverity <= Severity.Error) {
            logger.processLog(
                Severity.Error,
                logger.tag,
                "Encountered DataError with message: ${error.throwable?.message}\nAnd error: ${error.throwable}. DataError = $error",
                null
            )
        }
        error.systemError().let { systemError ->
            systemError?.run {
                if (config.minSeverity <= Severity.Error) {
                    logger.processLog(Severity.Error, logger.tag, "Error encountered was a SystemError, reporting..", null)
                }
                // An error that is already ErrorWithResponse is reported unchanged; any other is
                // wrapped around its system error.
                issueReportingRepository.report(error as? BillingError.ErrorWithResponse ?: BillingError.ErrorWithResponse(this))
            }
        }
    }
}
