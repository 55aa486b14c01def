/*
 * Fetches a user's lists over HTTP with Ktor and returns the first one, turning failures into
 * typed exceptions. The request carries default headers and, when a session id is given, a bearer
 * token. A success body is decoded through the nested serializable response classes. For an error
 * body with code 209, sessionInvalidationDataSource is told the session ended before
 * SessionInvalidException is thrown.
 */
package unnamed

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.isSuccess
import kotlinx.serialization.Serializable

class UserListApiImpl(
    private val httpClient: HttpClient,
    private val environment: Environment,
    private val sessionInvalidationDataSource: SessionInvalidationDataSource,
) : UserListApi {
    @Serializable
    data class GetUserListsResponseBody(
        val result: UserListResult,
    )

    @Serializable
    data class UserListResult(
        val userLists: List<UserList>,
    )

    override suspend fun fetchUserLists(
        userId: String,
        sessionId: String?,
    ): UserList {
        val response =
            httpClient.get {
                HttpRequestHelper.setDefaultHeaders(this, environment.environmentConfiguration, environment.clientVersion)
                if (sessionId != null) {
                    HttpRequestHelper.setBearerTokenHeader(this, sessionId)
                }
                url(ImageUrlBuilder(this@UserListApiImpl, userId, this))
            }
        if (response.status.isSuccess()) {
            val getUserListsResponseBody = response.body<GetUserListsResponseBody>()
            // first() throws NoSuchElementException when the result holds no lists; any lists
            // after the first are dropped.
            return getUserListsResponseBody.result.userLists.first()
        } else if (HttpRequestHelper.isValidApiResponse(response.status)) {
            // A body that fails to parse gives null instead of an exception, which leads to the
            // generic error further down.
            val responseErrorModel =
                try {
                    response.body<FailureResponseBody>()
                } catch (e: Exception) {
                    null
                }
            if (responseErrorModel != null) {
                // 209 marks an invalidated session
                if (responseErrorModel.code == 209) {
                    // The session-ended signal goes out before the throw, so listeners learn of it
                    // even though the caller only sees an exception.
                    sessionInvalidationDataSource.emitSessionEnded()
                    throw SessionInvalidException.sessionInvalid
                } else {
                    throw UnexpectedApiErrorException(
                        responseErrorModel.code,
                        responseErrorModel.message,
                    )
                }
            }
            // Reached only when the error body could not be parsed; the HTTP status value is used
            // as the error code.
            throw UnexpectedApiErrorException(response.status.value, "Unknown error, can't parse response.")
        } else {
            throw InvalidHttpStatusCodeException(response.status.value)
        }
    }
}
