/*
 * Fetches AI creation options with a GET to path and returns the decoded result on success. A
 * failure becomes an exception, and an unauthorized response whose body carries code 209 also
 * invalidates the sessions.
 */
package unnamed

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import io.ktor.client.call.body
import io.ktor.http.isSuccess
import java.util.concurrent.CancellationException

class OptionsRequestLambda(
    private val api: AiCreationApiImpl,
    private val request: FacerEnvironmentInfo,
    private val path: String
) {
    suspend operator fun invoke(): AiCreationOptions? {
        val response = api.client.sendRequest(request, RequestMethod.GET, api.logger, path) {}
        val sessions = api.sessions
        if (!response.status.isSuccess()) {
            // Failure bodies are only read for unauthorized responses and server errors
            if (!isUnauthorized(response.status)) {
                val code = response.status.value
                // A status outside 500..599 that is not unauthorized, such as 404, is thrown with
                // a null message and its body is never read.
                if (code < 500 || code >= 600) {
                    throw InvalidHttpStatusCodeException(response.status.value, null)
                }
            }
            val failure = try {
                response.body<FailureResponseBody>()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            } ?: throw UnexpectedApiErrorException(response.status.value, "Unknown error, can't parse response.")
            // Example: a 503 with body code 5 throws InvalidHttpStatusCodeException(503, message),
            // and an unauthorized status below 500 whose code is not 209 throws
            // UnexpectedApiErrorException with the body's code.
            if (!isUnauthorized(response.status) || failure.code != 209) {
                if (response.status.value >= 500) {
                    throw InvalidHttpStatusCodeException(response.status.value, failure.message)
                }
                throw UnexpectedApiErrorException(failure.code, failure.message)
            }
            sessions.invalidate()
            throw SessionInvalidException
        }
        return response.body<AiCreationOptionsResponse>().result
    }
}
