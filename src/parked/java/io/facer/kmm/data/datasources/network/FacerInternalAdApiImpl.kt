/*
 * Fetches one internal ad by posting a type and target to the ad endpoint, then maps the HTTP
 * outcome to either the returned ad or a specific exception. A success must carry a non-null
 * result. Error statuses are parsed as a failure body whose code chooses between signalling
 * session invalidation and throwing a generic error.
 */
package io.facer.kmm.data.datasources.network

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import java.util.concurrent.CancellationException
import kotlinx.serialization.Serializable
import unnamed.FacerApiEndpoint
import unnamed.FacerEnvironmentInfo
import unnamed.HttpClient
import unnamed.Logger
import unnamed.ParseFacerInternalAd
import unnamed.SharedFlowDataSourceEmitter
import unnamed.body
import unnamed.isErrorStatus
import unnamed.isSuccess
import unnamed.sendRequest
import unnamed.setBody

internal class FacerInternalAdApiImpl(
    private val environment: FacerEnvironmentInfo,
    private val httpClient: HttpClient,
    private val logger: Logger,
    private val sessionInvalidationDataSource: SharedFlowDataSourceEmitter<Unit>,
) : FacerInternalAdApi {

    @Serializable
    data class GetAdPostBody(val type: String, val target: String)

    @Serializable
    data class GetAdResponseBody(val result: ParseFacerInternalAd?)

    override suspend fun fetchAd(
        type: String,
        target: String,
        sessionToken: String?,
    ): ParseFacerInternalAd {
        val response = sendRequest(
            httpClient = httpClient,
            environment = environment,
            facerApiEndpoint = FacerApiEndpoint.FetchAd,
            logger = logger,
            sessionToken = sessionToken,
        ) {
            setBody(GetAdPostBody(type, target))
        }

        if (response.status.isSuccess()) {
            val body = response.body<GetAdResponseBody>()
            // A null result means no ad is available, so it is thrown as NoAdFoundException rather
            // than returned as null.
            return body.result ?: throw FacerInternalAdApi.NoAdFoundException
        } else if (response.status.isErrorStatus) {
            // Cancellation is rethrown so a cancelled coroutine is not treated as an unreadable
            // error body; any other parse failure becomes null.
            val errorResponse = try {
                response.body<FailureResponseBody>()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }

            if (errorResponse == null) {
                throw UnexpectedApiErrorException(
                    apiErrorCode = response.status.value,
                    apiErrorMessage = "Unknown error, can't parse response.",
                )
            }

            // API error code 209 means the session is no longer valid
            if (!response.status.isErrorStatus || errorResponse.code != 209) {
                // Server-side statuses report the HTTP status, while other statuses report the
                // API's own code; for example, 503 with code 100 reports 503, and 404 with code
                // 101 reports 101.
                if (response.status.value >= 500) {
                    throw InvalidHttpStatusCodeException(
                        httpStatusCode = response.status.value,
                        errorMessage = errorResponse.message,
                    )
                }
                throw UnexpectedApiErrorException(
                    apiErrorCode = errorResponse.code,
                    apiErrorMessage = errorResponse.message,
                )
            }

            // The emitter fires before the throw, so listeners see the invalidation even if the
            // caller handles the exception.
            sessionInvalidationDataSource.emit()
            throw SessionInvalidException
        } else {
            // A status that is neither success nor error has no body to parse, so no message is
            // passed.
            throw InvalidHttpStatusCodeException(
                httpStatusCode = response.status.value,
                errorMessage = null,
            )
        }
    }
}
