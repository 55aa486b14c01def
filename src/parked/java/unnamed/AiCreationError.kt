/*
 * Defines the sealed set of AI creation failures and maps each to an optional AppError for
 * reporting. Each subclass picks one of three base constructors: message only, message plus cause,
 * or cause only. getErrorDetails then returns null for expected cases or known error codes, and
 * wraps the cause or a built exception otherwise.
 */
package unnamed

import io.facer.kmm.utils.UnexpectedApiErrorException

sealed class AiCreationError : FailureResult.WrappedException {
    // The message is not handed on to the base exception.
    constructor(message: String) : super(null)

    constructor(message: String, cause: Throwable) : super(message, cause)

    constructor(cause: Throwable) : super(cause)

    class UnexpectedApiError(val statusCode: Int, cause: UnexpectedApiErrorException, val errorCode: String) :
        AiCreationError(cause)

    class UnexpectedError(e: Exception) : AiCreationError(e)
    class SerializationError(e: Throwable) : AiCreationError(e)
    object ConnectionError : AiCreationError("ai_creation_connection_error")
    object LoginError : AiCreationError("ai_creation_login_error")
    class WrappedError(e: Throwable) : AiCreationError("generic_error", e)

    object CreationFailedError : AiCreationError("ai_creation_failed")

    /** AI creation was rejected by the backend. */
    class BackendRejectionError(val statusCode: Int, val rejection: AiCreationJob, val reason: String) :
        AiCreationError("ai_creation_failed")

    class GenericError(cause: Throwable) : AiCreationError("generic_error", cause)

    /**
     * The when covers every subclass; branches that use cause yield null when cause is null, and
     * the two error-code branches yield null when the code is known.
     */
    override fun getErrorDetails(): AppError? = when (this) {
        is GenericError -> cause?.let { AppError.Generic(6003, it) }
        is SerializationError -> cause?.let { AppError.Connection(it) }
        is UnexpectedApiError ->
            if (!errorCode.isKnownErrorCode()) cause?.let { AppError.Unexpected(it) } else null
        is BackendRejectionError ->
            if (!reason.isKnownErrorCode()) {
                // This case has no cause, so a new exception carrying the status and reason is
                // reported instead.
                AppError.Unexpected(IllegalStateException("Backend rejection $statusCode: $reason"))
            } else {
                null
            }
        is UnexpectedError,
        is WrappedError,
        -> cause?.let { toNetworkError(false, it) }
        is ConnectionError,
        is CreationFailedError,
        is LoginError,
        -> null
    }
}
