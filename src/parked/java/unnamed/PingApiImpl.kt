/*
 * Sends a ping to the API and turns the response into a Boolean or a typed exception. sendPing
 * reads the stored auth state, builds the request with the user id and session token, and posts it
 * through makeApiRequest. A success body yields its data.result. A failure either signals session
 * invalidation and throws, or throws an error that carries the server's code. PingPostBody is a
 * serializable payload whose short constructor fills in default counters and optional fields.
 */
package unnamed

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.http.isSuccess
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class PingApiImpl(
    val httpClient: HttpClient,
    val environment: ApiEnvironment,
    val logger: Logger4,
    val userStateDbDataSource: UserAuthRepository,
    val sessionInvalidationDataSource: SessionInvalidationDataSource
) : PingApi {

    override suspend fun sendPing(
        request: PingRequest
    ): Boolean {
        val authState = userStateDbDataSource.getState()
        // This is null for any state other than LoggedIn, so the request goes out with no token.
        val sessionToken = (authState as? AuthState2.LoggedIn)?.sessionToken
        val postBody = PingRequestBuilder(
            request,
            authState.asLoggedIn()?.userId,
            sessionToken
        )

        val httpResponse = makeApiRequest(
            httpClient,
            environment,
            As2.b,
            logger,
            sessionToken,
            null,
            postBody
        )

        if (httpResponse.status.isSuccess()) {
            val pingStatus = httpResponse.body<SimpleSuccessResponse>().data.result
            return pingStatus
        } else {
            // Status codes that fail isValidHttpStatusCode are rejected before any body parsing.
            if (!httpResponse.status.isValidHttpStatusCode()) {
                throw InvalidHttpStatusCodeException(httpResponse.status.value)
            }

            // Any parse exception becomes null. An unreadable error body therefore ends in
            // UnexpectedApiErrorException, with the HTTP status value as its code.
            val sessionFailureBody = try {
                httpResponse.body<FailureResponseBody>()
            } catch (e: Exception) {
                null
            }
                ?: throw UnexpectedApiErrorException(
                    httpResponse.status.value,
                    "Unknown error, can't parse response."
                )

            when (sessionFailureBody.errorCode) {
                // Error code 209 marks an invalid session
                209 -> {
                    // The invalidation signal is emitted before the throw, so listeners learn of
                    // it even though the caller only sees an exception.
                    sessionInvalidationDataSource.emitFalse()
                    throw SessionInvalidException
                }

                else -> {
                    // The server's own error code and message are passed on, not the HTTP status.
                    throw UnexpectedApiErrorException(
                        sessionFailureBody.errorCode,
                        sessionFailureBody.message
                    )
                }
            }
        }
    }

    @Serializable
    data class PingPostBody(
        val appVersion: String,
        @SerialName("watchface")
        val targetWatchfaceId: String,
        @SerialName("installation")
        val installationId: String,
        val pingTime: Long,
        val syncTime: Long,
        val pingDelta: Long,
        val pingCount: Long,
        val activationCount: Long?,
        val batteryUsed: Long?,
        val osType: String,
        val osVersion: String?,
        val deviceType: String,
        @SerialName("user")
        val userId: String?,
        val sessionToken: String?
    ) {
        /**
         * Sets pingDelta and pingCount to 0, and sets activationCount, batteryUsed and osVersion
         * to null.
         */
        constructor(
            appVersion: String,
            targetWatchfaceId: String,
            installationId: String,
            pingTime: Long,
            syncTime: Long,
            osType: String,
            deviceType: String,
            userId: String?,
            sessionToken: String?
        ) : this(
            appVersion = appVersion,
            targetWatchfaceId = targetWatchfaceId,
            installationId = installationId,
            pingTime = pingTime,
            syncTime = syncTime,
            pingDelta = 0,
            pingCount = 0,
            activationCount = null,
            batteryUsed = null,
            osType = osType,
            deviceType = deviceType,
            osVersion = null,
            userId = userId,
            sessionToken = sessionToken
        )
    }
}
