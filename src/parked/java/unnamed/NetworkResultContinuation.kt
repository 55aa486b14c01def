/*
 * Runs a suspending network call and wraps its value or failure in ApiResult, turning caught
 * exceptions into AiCreationError cases by their type.
 */
package unnamed

import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import kotlinx.serialization.SerializationException
import java.util.concurrent.CancellationException

suspend fun <T> networkResult(block: suspend () -> T): ApiResult<T> = try {
    ApiResult.Success(block())
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    ApiResult.Failure(e.toAiCreationError())
}

/**
 * Any exception not matched by the three specific types becomes UnexpectedError, with the original
 * kept as its cause.
 */
@Suppress("TooGenericExceptionCaught")
private fun Exception.toAiCreationError(): AiCreationError = when (this) {
    is SessionInvalidException -> AiCreationError.LoginError
    is UnexpectedApiErrorException -> AiCreationError.UnexpectedApiError(
        statusCode = code,
        cause = this,
        errorCode = backendMessage,
    )
    is SerializationException -> AiCreationError.SerializationError(this)
    else -> AiCreationError.UnexpectedError(this)
}
