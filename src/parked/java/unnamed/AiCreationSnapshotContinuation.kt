/*
 * Sends one POST with the given payload and turns the response into a snapshot or a typed
 * exception. A success status decodes AiCreationSnapshotResponse and returns its data. Otherwise
 * the error body is decoded as FailureResponseBody, which decides between invalidating the
 * session, an HTTP status error and an unexpected API error.
 */
package unnamed

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class AiCreationSnapshotContinuation(
    val api: AiCreationApiImpl,
    val httpClient: FacerEnvironmentInfo,
    val url: String,
    val payload: String,
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun run(): AiCreationSnapshot? {
        val response = NetworkRequests.request(
            api.client,
            httpClient,
            HttpVerb.POST,
            api.clientConfig,
            url,
            block = AiCreationRequestBuilder(payload, 0),
        )
        val sessionManager = api.sessionManager
        if (HttpStatusChecks.isSuccess(response.status())) {
            val snapshotType = typeOf<AiCreationSnapshotResponse>()
            val snapshotTypeInfo =
                TypeInfoFactory.create(AiCreationSnapshotResponse::class, snapshotType, snapshotType.javaType)
            return (response.call().readBody(snapshotTypeInfo) as AiCreationSnapshotResponse).data
        }
        // A status that is neither a client error nor in 500..599 throws at once with no message,
        // because no failure body is read for it.
        if (!NetworkRequests.isClientError(response.status())) {
            val status = response.status().value
            if (500 > status || status >= 600) {
                throw InvalidHttpStatusCodeException(response.status().value, null)
            }
        }
        val failure: FailureResponseBody? = try {
            val failureType = typeOf<FailureResponseBody>()
            val failureTypeInfo = TypeInfoFactory.create(FailureResponseBody::class, failureType, failureType.javaType)
            response.call().readBody(failureTypeInfo) as FailureResponseBody
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        if (failure == null) {
            throw UnexpectedApiErrorException(response.status().value, "Unknown error, can't parse response.")
        }
        val isClientError = NetworkRequests.isClientError(response.status())
        val code = failure.code
        // A client error carrying code 209 means the session is no longer valid
        if (!isClientError || code != 209) {
            val status = response.status().value
            val message = failure.message
            // For example, a 503 whose body decodes throws InvalidHttpStatusCodeException(503,
            // message), while a client error with a code other than 209 throws
            // UnexpectedApiErrorException with the body's code.
            if (status >= 500) {
                throw InvalidHttpStatusCodeException(response.status().value, message)
            }
            throw UnexpectedApiErrorException(code, message)
        }
        sessionManager.invalidateSession()
        throw SessionInvalidException
    }
}
