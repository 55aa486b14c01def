/*
 * Sends purchase-related POST requests to a backend and turns each reply into a result or an
 * exception. Each of the three calls follows the same path. It applies the environment (and, for
 * two calls, an auth token), encodes a serializable body to JSON and posts it under a fixed path.
 * It then either decodes the success envelope or classifies the failure. On failure, the HTTP
 * status is first checked with isValidAppStatusCode and the body is then parsed as
 * FailureResponseBody; a body statusCode of 209 signals sessionInvalidationDataSource before
 * throwing. The nested data classes are the wire formats for these bodies.
 */
package unnamed

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.appendPathSegments
import io.ktor.http.isSuccess
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Keeps no mutable state of its own, so every call depends only on its arguments plus the injected
 * environment, client and session-invalidation source.
 */
class PurchaseApiImpl(
    private val environment: ApiEnvironment,
    private val httpClient: HttpClient,
    logger: Logger,
    private val sessionInvalidationDataSource: SessionInvalidationDataSource
) : PurchaseApi {

    /**
     * Claims one watchface purchase with a receipt and always sends platform "google"; unlike the
     * other two calls it never calls setAuthToken.
     */
    override suspend fun claimWatchfacePurchase(watchfaceId: String, receipt: String): ClaimPurchaseResult {

        val response = httpClient.post {
            setEnvironment(environment)

            // The body is encoded to a JSON string with the default Json instance and handed over
            // as a String, so the client does not serialize the object itself.
            val postBodyJson = Json.encodeToString(
                ClaimWatchfacePurchasePostBody(watchfaceId, receipt, platform = "google")
            )

            setBody(postBodyJson)
            // Both claim calls post to this same path and differ only in the shape of the body and
            // whether an auth token is set.
            url { appendPathSegments("iapi/v2/purchase/claim") }
        }

        // isSuccess accepts only 2xx statuses; every other status enters the failure branch.
        return if (!response.status.isSuccess()) {
            // Statuses rejected by isValidAppStatusCode are thrown at once with the raw code, and
            // the body is never read.
            if (!response.status.isValidAppStatusCode()) {
                throw InvalidHttpStatusCodeException(unknownStatusCode = response.status.value)
            }

            // Any exception while decoding the error body becomes null, so a malformed or empty
            // body turns into a generic error carrying the HTTP status rather than a decode
            // exception.
            val failureResponseBody = try {
                response.body<FailureResponseBody>()
            } catch (_: Exception) {
                null
            }

            if (failureResponseBody == null) {
                throw UnexpectedApiErrorException(
                    errorCode = response.status.value,
                    message = "Unknown error, can't parse response."
                )
            } else {
                // Branches on the statusCode inside the JSON body, not the HTTP status. For
                // example, a body with statusCode 209 takes the session path, while a body with
                // statusCode 500 throws UnexpectedApiErrorException with 500 and the server's
                // userFriendlyMessage.
                when (failureResponseBody.statusCode) {
                    // The server reports that the session is no longer valid
                    209 -> {
                        // The source is signalled before throwing, so observers see the invalid
                        // session even if the caller catches the exception.
                        sessionInvalidationDataSource.emitFalse()
                        throw SessionInvalidException.sessionInvalid
                    }
                    else -> throw UnexpectedApiErrorException(
                        errorCode = failureResponseBody.statusCode,
                        message = failureResponseBody.userFriendlyMessage
                    )
                }
            }
        } else {
            // On success only the result field of the envelope is returned; if decoding fails
            // here, the exception from body() propagates to the caller.
            response.body<ClaimPurchaseResponseBody>().result
        }
    }

    /**
     * Follows the same flow as claimWatchfacePurchase but authenticates with authToken and sends
     * only the receipt, with no watchface id or platform.
     */
    override suspend fun claimPremiumPurchase(receipt: String, authToken: String): ClaimPurchaseResult {

        val response = httpClient.post {
            setEnvironment(environment)
            setAuthToken(authToken)

            val postBodyJson = Json.encodeToString(
                ClaimPremiumPurchasePostBody(receipt)
            )

            setBody(postBodyJson)
            url { appendPathSegments("iapi/v2/purchase/claim") }
        }

        return if (!response.status.isSuccess()) {
            if (!response.status.isValidAppStatusCode()) {
                throw InvalidHttpStatusCodeException(unknownStatusCode = response.status.value)
            }

            val failureResponseBody = try {
                response.body<FailureResponseBody>()
            } catch (_: Exception) {
                null
            }

            if (failureResponseBody == null) {
                throw UnexpectedApiErrorException(
                    errorCode = response.status.value,
                    message = "Unknown error, can't parse response."
                )
            } else {
                when (failureResponseBody.statusCode) {
                    // The server reports that the session is no longer valid
                    209 -> {
                        sessionInvalidationDataSource.emitFalse()
                        throw SessionInvalidException.sessionInvalid
                    }
                    else -> throw UnexpectedApiErrorException(
                        errorCode = failureResponseBody.statusCode,
                        message = failureResponseBody.userFriendlyMessage
                    )
                }
            }
        } else {
            response.body<ClaimPurchaseResponseBody>().result
        }
    }

    /**
     * Asks the server to restore the given order ids and returns the count it reports; an empty
     * list is still posted.
     */
    override suspend fun restoreBrokenTransactions(orderIds: List<String>, authToken: String): Int {

        val response = httpClient.post {
            setEnvironment(environment)
            setAuthToken(authToken)

            val postBodyJson = Json.encodeToString(
                RestoreBrokenTransactionsPostBody(orderIds)
            )

            setBody(postBodyJson)
            url { appendPathSegments("iapi/v2/purchase/restore-broken") }
        }

        return if (!response.status.isSuccess()) {
            if (!response.status.isValidAppStatusCode()) {
                throw InvalidHttpStatusCodeException(unknownStatusCode = response.status.value)
            }

            val failureResponseBody = try {
                response.body<FailureResponseBody>()
            } catch (_: Exception) {
                null
            }

            if (failureResponseBody == null) {
                throw UnexpectedApiErrorException(
                    errorCode = response.status.value,
                    message = "Unknown error, can't parse response."
                )
            } else {
                when (failureResponseBody.statusCode) {
                    // The server reports that the session is no longer valid
                    209 -> {
                        sessionInvalidationDataSource.emitFalse()
                        throw SessionInvalidException.sessionInvalid
                    }
                    else -> throw UnexpectedApiErrorException(
                        errorCode = failureResponseBody.statusCode,
                        message = failureResponseBody.userFriendlyMessage
                    )
                }
            }
        } else {
            // Unwraps two levels, result and then restoredTransactions, so
            // {"result":{"restoredTransactions":2}} yields 2.
            response.body<RestoreBrokenTransactionsResponseBody>().result.restoredTransactions
        }
    }

    /**
     * Property names here become the JSON keys, so renaming a property changes the request body
     * the server receives.
     */
    @Serializable
    data class ClaimWatchfacePurchasePostBody(
        val watchfaceId: String,
        val receipt: String,
        val platform: String
    )

    @Serializable
    data class ClaimPurchaseResponseBody(val result: ClaimPurchaseResult)

    @Serializable
    data class ClaimPremiumPurchasePostBody(val receipt: String)

    /**
     * Returned unchanged by both claim methods, with success and purchaseIsValid reported by the
     * server as separate flags.
     */
    @Serializable
    data class ClaimPurchaseResult(
        val success: Boolean,
        val purchaseIsValid: Boolean,
        val platform: String
    )

    @Serializable
    data class RestoreBrokenTransactionsPostBody(val orderIds: List<String>)

    @Serializable
    data class RestoreBrokenTransactionsResponseBody(val result: RestoreBrokenTransactionsResult)

    @Serializable
    data class RestoreBrokenTransactionsResult(val restoredTransactions: Int)
}
