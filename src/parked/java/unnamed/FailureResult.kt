package unnamed

abstract class FailureResult(val cause: Throwable?) {
  internal open class SystemErrorException(val details: FailureCode) : FailureResult(details.exception)

  internal open class WrappedException(cause: Throwable?) : FailureResult(cause) {
    // The message is not kept; only the cause is stored.
    constructor(message: String, cause: Throwable?) : this(cause)
  }

  /**
   * Logs only the cause's message; a null cause logs the text null.
   */
  internal fun logFailure(logger: Logger2) {
    logger.log("Failed with exception: ${cause?.message}")
  }
}
