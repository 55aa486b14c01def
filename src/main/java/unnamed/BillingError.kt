package unnamed

import co.touchlab.kermit.Logger

/**
 * Base class for errors that carry an optional underlying cause.
 *
 * @property cause The underlying cause or exception that triggered the error.
 */
abstract class BillingError(val cause: Throwable?) {

    /**
     * Logs the error to the provided logger with a detailed failure message.
     *
     * @param logger The logger instance used to print the failure message.
     */
    fun log(logger: Logger) {
        // A null cause, or a cause without a message, logs the text "null".
        logger.e("Failed with exception: ${cause?.message}")
    }

    /**
     * Retrieves additional error details if available.
     *
     * @return The error details if relevant, otherwise null.
     */
    open fun errorDetails(): AppError? {
        // In the shown subclasses only SystemErrorFailure returns non-null, and it makes that
        // final.
        return null
    }

    /**
     * Represents a system error failure when an [AppError] is involved.
     *
     * @property systemErrorDetails The detailed system error information.
     */
    open class SystemErrorFailure(val systemErrorDetails: AppError)
        : BillingError(systemErrorDetails.cause) {
        /**
         * Final so subclasses always report the wrapped AppError; the cause passed up comes from
         * that AppError.
         */
        final override fun errorDetails(): AppError {
            return systemErrorDetails
        }
    }

    /**
     * Represents a wrapped exception.
     */
    open class WrappedException(cause: Throwable?) : BillingError(cause) {
        /**
         * The message is not stored; only the cause is kept, so log prints the cause's message
         * alone.
         */
        constructor(message: String, cause: Throwable?) : this(cause)
    }
}
