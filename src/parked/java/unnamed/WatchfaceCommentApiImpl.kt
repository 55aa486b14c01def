/*
 * Wraps four comment cloud functions behind one shared pattern. Each method builds a private
 * serializable request body and sends it through HttpHeaderUtils.sendRequest with the shared
 * environment, client and logger. On success it decodes the matching response wrapper and returns
 * its result. All four handle failure the same way. A non-success response without a failure body
 * throws InvalidHttpStatusCodeException. An unparseable failure body, or any error code other than
 * 209, throws UnexpectedApiErrorException, while code 209 calls
 * sessionInvalidationDataSource.emitFalse() and then throws SessionInvalidException. No method
 * catches these, so every failure reaches the caller as an exception.
 */
package unnamed

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Holds no mutable state of its own, so calls on one instance depend only on the injected
 * collaborators and the arguments.
 */
internal class WatchfaceCommentApiImpl(
    private val environment: ApiEnvironment,
    private val httpClient: HttpClient,
    private val logger: Logger,
    private val sessionInvalidationDataSource: SessionInvalidationDataSource,
) : ApiService {
    /**
     * Gets the WatchfaceComment pointers
     */
    override suspend fun fetchPage(
        watchfaceId: String,
        skip : Int,
        limit : Int
    ): List<SlimParseWatchfaceComment> {
        // Unlike the other three methods, this request passes no sessionToken. skip and limit are
        // forwarded unchecked, so zero or negative values reach the server as given.
        val response = HttpHeaderUtils.sendRequest(
            httpClient = httpClient,
            environment = environment,
            cloudFunction = CloudFunction.WATCHFACE_COMMENTS,
            logger = logger,
            body = GetWatchfaceCommentsPostBody(

                watchfaceId = watchfaceId,
                skip = skip,
                limit = limit,
            )
        )

        // The branch order matters: success is tested first, and only a response that reports a
        // failure body is decoded as FailureResponseBody.
        when {
            response.isSuccessful() -> {
                val body = response.receive<GetWatchfaceCommentsResponseBody>()
                // An empty result list is returned as is, with no error.
                return body.result
            }
            !response.hasFailureBody() -> {
                    throw InvalidHttpStatusCodeException(response.statusCode)
            }
            else -> {
                // Any decode exception becomes null here. A malformed failure body then surfaces
                // as UnexpectedApiErrorException carrying the HTTP status, not as a serialization
                // error.
                val errorBody = try {
                    response.receive<FailureResponseBody>()
                } catch (e: Exception) {
                    null
                }

                if (errorBody == null) {
                    throw UnexpectedApiErrorException(
                        statusCode = response.statusCode,
                        message = "Unknown error, can't parse response.",
                    )
                }

                // Only code 209 gets special handling, and every other code falls to the generic
                // exception.
                when (errorBody.errorCode) {
                    // Error code returned for an invalid session
                    209 -> {
                        // emitFalse runs before the throw, so the invalidation signal goes out
                        // even though the caller only sees the exception.
                        sessionInvalidationDataSource.emitFalse()
                        throw SessionInvalidException.sessionInvalid
                    }
                    else -> {
                        // statusCode here is the API error code from the body, not the HTTP
                        // status. For example, a failure body with errorCode 101 yields statusCode
                        // 101 whatever the HTTP code was.
                        throw UnexpectedApiErrorException(
                            statusCode = errorBody.errorCode,
                            message = errorBody.message,
                        )
                    }
                }
            }
        }
    }

    /**
     * Posts a reply message to an existing comment
     */
    override suspend fun postUserData(
        commentId: String,
        sessionToken: String,
        message: String
    ): SlimParseWatchfaceComment {
        // Sends the session token with a body of commentId and message, and on success returns the
        // single comment from the response's result.
        val response = HttpHeaderUtils.sendRequest(
            httpClient = httpClient,
            environment = environment,
            cloudFunction = CloudFunction.POST_COMMENT_REPLY,
            logger = logger,
            sessionToken = sessionToken,
            body = PostWatchfaceCommentReplyBody(
                commentId = commentId,
                message = message
            )
        )

        when {
            response.isSuccessful() -> {
                val body = response.receive<PostWatchfaceCommentReplyResponseBody>()
                return body.result
            }
            !response.hasFailureBody() -> {
                throw InvalidHttpStatusCodeException(response.statusCode)
            }
            else -> {
                val errorBody = try {
                    response.receive<FailureResponseBody>()
                } catch (e: Exception) {
                    null
                }

                // Same fallback as in fetchPage: the HTTP status code is reported because no body
                // code could be read.
                if (errorBody == null) {
                    throw UnexpectedApiErrorException(
                        statusCode = response.statusCode,
                        message = "Unknown error, can't parse response.",
                    )
                }

                when (errorBody.errorCode) {
                    // Error code returned for an invalid session
                    209 -> {
                        sessionInvalidationDataSource.emitFalse()
                        throw SessionInvalidException.sessionInvalid
                    }
                    else -> {
                        throw UnexpectedApiErrorException(
                            statusCode = errorBody.errorCode,
                            message = errorBody.message,
                        )
                    }
                }
            }
        }
    }

    /**
     * Adds a new Watchface Comment pointer
     */
    override suspend fun submitReceipt(
        watchfaceId: String,
        sessionToken: String,
        message: String
    ): SlimParseWatchfaceComment {
        // Keyed by watchfaceId rather than commentId, and returns the created comment decoded from
        // result.
        val response = HttpHeaderUtils.sendRequest(
            httpClient = httpClient,
            environment = environment,
            cloudFunction = CloudFunction.ADD_WATCHFACE_COMMENT,
            logger = logger,
            sessionToken = sessionToken,
            body = NewWatchfaceCommentPostBody(
                watchfaceId = watchfaceId,
                message = message
            )
        )

        when {
            response.isSuccessful() -> {
                val body = response.receive<NewWatchfaceCommentResponseBody>()
                return body.result
            }
            !response.hasFailureBody() -> {
                throw InvalidHttpStatusCodeException(response.statusCode)
            }
            else -> {
                val errorBody = try {
                    response.receive<FailureResponseBody>()
                } catch (e: Exception) {
                    null
                }

                if (errorBody == null) {
                    throw UnexpectedApiErrorException(
                        statusCode = response.statusCode,
                        message = "Unknown error, can't parse response.",
                    )
                }

                when (errorBody.errorCode) {
                    // Error code returned for an invalid session
                    209 -> {
                        sessionInvalidationDataSource.emitFalse()
                        throw SessionInvalidException.sessionInvalid
                    }
                    else -> {
                        throw UnexpectedApiErrorException(
                            statusCode = errorBody.errorCode,
                            message = errorBody.message,
                        )
                    }
                }
            }
        }
    }

    /**
     * Deletes a WatchfaceComment pointer
     */
    override suspend fun deleteToken(commentId: String, sessionToken: String): String {
        // Sends only commentId plus the session token, and on success yields just the objectId
        // string rather than a comment.
        val response = HttpHeaderUtils.sendRequest(
            httpClient = httpClient,
            environment = environment,
            cloudFunction = CloudFunction.DELETE_WATCHFACE_COMMENT,
            logger = logger,
            sessionToken = sessionToken,
            body = DeleteWatchfaceCommentPostBody(
                commentId = commentId,
            )
        )

        when {
            response.isSuccessful() -> {
                val body = response.receive<SimpleSuccessResponse>()
                // Reads result.objectId from SimpleSuccessResponse, so the returned string is the
                // id reported by the server.
                return body.result.objectId
            }
            !response.hasFailureBody() -> {
                throw InvalidHttpStatusCodeException(response.statusCode)
            }
            else -> {
                // Decoding failures here also collapse to null, with the same fallback as the
                // other methods.
                val errorBody = try {
                    response.receive<FailureResponseBody>()
                } catch (e: Exception) {
                    null
                }

                if (errorBody == null) {
                    throw UnexpectedApiErrorException(
                        statusCode = response.statusCode,
                        message = "Unknown error, can't parse response.",
                    )
                }

                when (errorBody.errorCode) {
                    // Error code returned for an invalid session
                    209 -> {
                        sessionInvalidationDataSource.emitFalse()
                        throw SessionInvalidException.sessionInvalid
                    }
                    else -> {
                        throw UnexpectedApiErrorException(
                            statusCode = errorBody.errorCode,
                            message = errorBody.message,
                        )
                    }
                }
            }
        }
    }

    /**
     * Serialized with the single JSON key "commentId".
     */
    @Serializable
    private data class DeleteWatchfaceCommentPostBody(
        @SerialName("commentId") val commentId: String,
    )

    /**
     * The property watchfaceId goes out under the JSON key "watchface". Renaming the SerialName
     * would change the wire format the server receives.
     */
    @Serializable
    private data class GetWatchfaceCommentsPostBody(
        @SerialName("watchface") val watchfaceId: String,
        @SerialName("skip") val skip: Int,
        @SerialName("limit") val limit: Int,
    )

    /**
     * Expects a top-level "result" array. A response missing it makes receive throw, and that
     * exception is not caught in fetchPage.
     */
    @Serializable
    private data class GetWatchfaceCommentsResponseBody(
        @SerialName("result") val result: List<SlimParseWatchfaceComment>,
    )

    /**
     * Also maps watchfaceId to the key "watchface", matching the fetch body.
     */
    @Serializable
    private data class NewWatchfaceCommentPostBody(
        @SerialName("watchface") val watchfaceId: String,
        @SerialName("message") val message: String,
    )

    /**
     * Expects "result" to hold one comment object, not a list.
     */
    @Serializable
    private data class NewWatchfaceCommentResponseBody(
        @SerialName("result") val result: SlimParseWatchfaceComment,
    )

    /**
     * Same shape as the add body except the key is "commentId" instead of "watchface".
     */
    @Serializable
    private data class PostWatchfaceCommentReplyBody(
        @SerialName("commentId") val commentId: String,
        @SerialName("message") val message: String,
    )

    /**
     * Mirrors NewWatchfaceCommentResponseBody. It is kept as a separate type so each call decodes
     * into its own wrapper.
     */
    @Serializable
    private data class PostWatchfaceCommentReplyResponseBody(
        @SerialName("result") val result: SlimParseWatchfaceComment,
    )
}
