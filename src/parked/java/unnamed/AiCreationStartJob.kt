/*
 * Starts an AI creation job on the server and returns the job id it assigns. The request goes
 * through the owner's client and logger under the given jobId. A success status returns the parsed
 * jobId. A failure status is mapped to one of three exceptions, based on the status and the error
 * body. An authorization failure with API code 209 also invalidates the owner's session before
 * throwing.
 */
package unnamed

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import io.ktor.client.call.body
import io.ktor.http.isSuccess
import kotlinx.coroutines.CancellationException

class AiCreationStartJob(
    private val owner: AiCreationApiImpl,
    private val requestBody: EnvironmentInfo,
    private val request: AiCreationRequest,
    private val jobId: String
) {

    suspend fun invoke(): String {
        // A request with no watchfaceId starts a new creation; one with a watchfaceId goes to the
        // unified edit function.
        val function = if (request.watchfaceId == null) StartAiCreationFunction else StartAiUnifiedEditFunction
        val httpResult = owner.client.callFunction(
            requestBody,
            function,
            owner.logger,
            jobId,
            requestBodyBuilder = { request },
        )

        val httpResponse = httpResult.status
        if (!httpResponse.isSuccess()) {
            // Only authorization failures and server errors carry a parsable error body.
            if (!isUnauthorized(httpResponse) && httpResponse.value !in 500..599) {
                // For example, a 404 lands here and throws at once, carrying no message, without
                // reading the body.
                throw InvalidHttpStatusCodeException(
                    statusCode = httpResponse.value,
                    errorMessage = null,
                )
            }
            // Cancellation is rethrown so coroutine cancellation still propagates; any other parse
            // failure becomes null and then an UnexpectedApiErrorException carrying the HTTP
            // status.
            val apiError = try {
                httpResult.body<FailureResponseBody>()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
                ?: throw UnexpectedApiErrorException(
                    statusCode = httpResponse.value,
                    errorMessage = "Unknown error, can't parse response.",
                )

            // An authorization failure with any other API code falls to the else branch below.
            if (isUnauthorized(httpResponse) && apiError.code == 209) {
                owner.sessions.invalidateSession()
                throw SessionInvalidException
            } else {
                // A 5xx keeps the HTTP status and adds the server's message.
                if (httpResponse.value >= 500) {
                    throw InvalidHttpStatusCodeException(
                        statusCode = httpResponse.value,
                        errorMessage = apiError.message,
                    )
                } else {
                    // Reached for authorization failures whose code is not 209. statusCode here is
                    // the API error code from the body, not the HTTP status.
                    throw UnexpectedApiErrorException(
                        statusCode = apiError.code,
                        errorMessage = apiError.message,
                    )
                }
            }
        } else {
            return httpResult.body<AiCreationResponse>().jobId
        }
    }
}
