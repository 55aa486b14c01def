package unnamed

import co.touchlab.kermit.Logger

/**
 * Reports a data-layer failure that may be the system's fault (a mapping, parsing or server
 * error) to the error reporter, and logs it.
 */
class ReportPossibleSystemFailureUseCase(
    private val errorLogger: ErrorLogger,
    private val logger: Logger,
) {
    fun report(error: AppError) {
        val message = "Possible system failure with code: ${error.code}"
        logger.e(error.cause) { message }
        errorLogger.log(LogLevel.ERROR, "KMMDataLayerFailure", message, error.cause)
    }
}
