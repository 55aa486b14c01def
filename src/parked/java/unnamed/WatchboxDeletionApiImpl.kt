/*
 * Deletes a user's watchfaces by posting their ids and returns the per-watchface results from the
 * response body. An emitter is chosen before the status is checked. It is the shared one only when
 * the user is the current user and the environment matches the primary server URL and application
 * id; otherwise it is a new one. Failure statuses become exceptions, and error code 209 on a
 * client error fires the chosen emitter before throwing SessionInvalidException.
 */
package unnamed

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.Serializable

internal class WatchboxDeletionApiImpl(
    private val httpClient: HttpClient,
    private val users: UserStateDbDataSource,
    private val environments: StatefulSource<EnvironmentInfo>,
    private val invalidation: EventEmitter,
    private val logger: Logger
) : WatchboxDeletionApi {
    @Serializable
    data class DeleteRequest(
        val watchfaceIds: List<String>
    )

    @Serializable
    data class DeleteResponse(
        val result: DeleteResults
    )

    @Serializable
    data class DeleteResults(
        val results: List<WatchfaceDeletionResult>
    )

    override suspend fun deleteWatchfaces(
        environmentInfo: EnvironmentInfo,
        userId: String,
        watchfaceIds: List<String>
    ): List<WatchfaceDeletionResult> {
        /**
         * The request goes through the unauthenticated helper with this user id, and its body is a
         * serialized DeleteRequest.
         */
        val response = httpClient.unauthenticated(
            environmentInfo,
            RequestTarget.Default,
            logger,
            userId,
            null,
            null
        ) {
            method = HttpMethod.Post
            setBody(DeleteRequest(watchfaceIds = watchfaceIds))
        }

        // Only the current user's primary environment shares the global invalidation emitter.
        val requestEnvironment =
            if (users.getUserState().userId == userId) {
                // Both fields must match the primary's, so the same server URL with a different
                // application id still gets a new emitter.
                val primaryConfiguration = environments.getPrimary().parseConfiguration
                if (
                    primaryConfiguration.serverUrl == environmentInfo.parseConfiguration.serverUrl &&
                    primaryConfiguration.applicationId == environmentInfo.parseConfiguration.applicationId
                ) {
                    this.invalidation
                } else {
                    EventEmitter()
                }
            } else {
                EventEmitter()
            }

        if (!response.status.isSuccessful()) {
            // A non-success status outside the client-error range, such as 503, throws at once
            // without reading the body.
            if (!response.status.isClientError()) {
                throw InvalidHttpStatusCodeException(response.status.value, null)
            }

            val error = try {
                response.body<FailureResponseBody>()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }

            if (error == null) throw UnexpectedApiErrorException(
                response.status.value,
                "Unknown error, can't parse response."
            )

            if (response.status.isClientError() && error.code == 209) {
                requestEnvironment.emit()
                throw SessionInvalidException
            }

            if (response.status.value >= 500) {
                throw InvalidHttpStatusCodeException(response.status.value, error.message)
            }

            // Any other client error, such as a 404 carrying code 101, throws with the server's
            // code and message.
            throw UnexpectedApiErrorException(error.code, error.message)
        }

        return response.body<DeleteResponse>().result.results
    }
}
