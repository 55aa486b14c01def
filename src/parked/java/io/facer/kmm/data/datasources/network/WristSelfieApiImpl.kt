/*
 * Wraps a group of POST endpoints for wrist selfies, their likers, likes and comments on top of a
 * shared Ktor HttpClient. Each public method builds one of the nested serializable bodies and
 * sends it with sendRequest, using the class's environment, its logger and a caller-supplied
 * token. On success it decodes a nested envelope and returns that envelope's result field, or a
 * value taken from it. Every method maps failures the same way: an error status is decoded as
 * FailureResponseBody, API code 209 calls emitFalse on the session invalidation source and then
 * throws SessionInvalidException, other codes become UnexpectedApiErrorException, and any other
 * status becomes InvalidHttpStatusCodeException. uploadSelfie is the only method that sends no
 * request of its own; it reuses fetchSelfieFeed.
 */
package io.facer.kmm.data.datasources.network

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.setBody
import io.ktor.http.isSuccess

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Holds no mutable state of its own; the four constructor dependencies are read-only and shared by
 * every request the class sends.
 */
class WristSelfieApiImpl(
    private val environment: ApiEnvironment,
    private val httpClient: HttpClient,
    private val logger: Logger,
    private val sessionInvalidationDataSource: SessionInvalidationDataSource
) : WristSelfieApi {

    /**
     * Body for NewWristSelfieFunction; deviceId is sent under the key "device", and watchfaceId
     * receives submitSelfie's selfieId argument.
     */
    @Serializable
    data class NewWristSelfiePostBody(
        val fileUrl: String,
        val watchfaceId: String,
        @SerialName(value = "device") val deviceId: Int
    )

    /**
     * Success envelope holding a single ParseWristSelfie; both setSelfieVisibility and
     * submitSelfie decode it.
     */
    @Serializable
    data class ParseWristSelfieResult(
        val result: ParseWristSelfie
    )

    /**
     * Feed filter body; nullable fields are passed through from WristSelfiesRequest as they are,
     * and tag carries the name of the request's tag, or null when there is no tag.
     */
    @Serializable
    data class GetWristSelfiesPostBody(
        val platform: String?,
        val skip: Int,
        val limit: Int,
        val status: String?,
        val selfieId: String?,
        val tag: String?,
        val userId: String?,
        val authorId: String?
    )

    /**
     * Success envelope for the feed endpoint; fetchSelfieFeed returns its list unchanged, and
     * uploadSelfie takes the first element.
     */
    @Serializable
    data class ParseGetWristSelfiesResult(
        val result: List<ParseWristSelfie>
    )

    /**
     * Body for ParseLikeWristSelfieFunction; isLiked goes out under the key "like" and is filled
     * from setSelfieVisibility's isVisible flag.
     */
    @Serializable
    data class SetWristSelfieLikeStatePostBody(
        val wristSelfieId: String,
        @SerialName(value = "like") val isLiked: Boolean
    )

    /**
     * Body naming one selfie for WristSelfieCommentsRoute, sent by flagSelfie.
     */
    @Serializable
    data class WristSelfieCommentIdPostBody(
        val wristSelfieId: String
    )

    /**
     * Success envelope holding the comment list that flagSelfie returns.
     */
    @Serializable
    data class ParseGetWristSelfieCommentsResult(
        val result: List<CommentItem>
    )

    /**
     * Body for DeleteWristSelfieFunction, sent by getSelfieStatus.
     */
    @Serializable
    data class DeleteWristSelfiePostBody(
        val selfieId: String
    )

    /**
     * Body for LikersRoute, sent by getSelfie.
     */
    @Serializable
    data class GetWristSelfieLikersPostBody(
        val wristSelfieId: String
    )

    /**
     * Success envelope whose AuthProvider list getSelfie returns as it is.
     */
    @Serializable
    data class GetWristSelfieLikersResponseBody(
        val result: List<AuthProvider>
    )

    /**
     * Success envelope for comment deletion; deleteSelfie returns the value of its payload.
     */
    @Serializable
    data class DeleteWristSelfieCommentResult(
        val result: DeleteCommentResultPayload
    )

    /**
     * Body for DeleteWristSelfieCommentEndpoint; deleteSelfie puts its selfieId argument into
     * commentId.
     */
    @Serializable
    data class DeleteWristSelfieCommentPostBody(
        val commentId: String
    )

    /**
     * Body for WristSelfieCommentFunction; replyToId goes out under the key "replyTo" and may be
     * null.
     */
    @Serializable
    data class NewWristSelfieCommentPostBody(
        val wristSelfieId: String,
        val text: String,
        @SerialName(value = "replyTo") val replyToId: String?
    )

    /**
     * Success envelope holding the single CommentItem that updateSelfie returns.
     */
    @Serializable
    data class NewWristSelfieCommentResult(val result: CommentItem)

    /**
     * Posts the request's filters to GetWristSelfiesEndpoint, authenticated with the token carried
     * inside the request, and returns the decoded list, which may be empty.
     */
    override suspend fun fetchSelfieFeed(wristSelfiesRequest: WristSelfiesRequest): List<ParseWristSelfie> {
        val response = httpClient.sendRequest(
            apiEnvironment = environment,
            endpoint = GetWristSelfiesEndpoint,
            logger = logger,
            token = wristSelfiesRequest.token,
            authToken = null
        ) {
            // Copies every filter field across unchanged; only tag is converted, to its name.
            setBody(
                GetWristSelfiesPostBody(
                    platform = wristSelfiesRequest.platform,
                    skip = wristSelfiesRequest.skip,
                    limit = wristSelfiesRequest.limit,
                    status = wristSelfiesRequest.status,
                    selfieId = wristSelfiesRequest.selfieId,
                    tag = wristSelfiesRequest.tag?.name,
                    userId = wristSelfiesRequest.userId,
                    authorId = wristSelfiesRequest.authorId
                )
            )
        }

        // This outcome mapping is repeated in every method. For example, if the response has an
        // error status and its body decodes to code 141 with a message,
        // UnexpectedApiErrorException carries 141, the API code, not the HTTP status. If the body
        // fails to decode, the HTTP status value, such as 500, is used instead, with a fixed
        // message.
        return when {
            response.status.isSuccess() -> response.body<ParseGetWristSelfiesResult>().result
            response.status.isErrorStatus() -> {
                // Any exception while decoding the error body becomes null, so the elvis branch
                // throws a generic API error instead of letting the decoding exception escape.
                val errorResponse = try {
                    response.body<FailureResponseBody>()
                } catch (ignored: Exception) {
                    null
                } ?: throw UnexpectedApiErrorException(
                    statusCode = response.status.value,
                    errorMessage = "Unknown error, can't parse response."
                )

                when (errorResponse.code) {
                    // 209: the session is no longer valid
                    209 -> {
                        // emitFalse must run before the throw, because nothing after a throw
                        // executes; the caller itself receives only the exception.
                        sessionInvalidationDataSource.emitFalse()
                        throw SessionInvalidException
                    }

                    else -> {
                        throw UnexpectedApiErrorException(
                            statusCode = errorResponse.code,
                            errorMessage = errorResponse.message
                        )
                    }
                }
            }

            else -> {
                // Reached for a status that neither isSuccess nor isErrorStatus accepts; the
                // exception carries the raw HTTP status value.
                throw InvalidHttpStatusCodeException(response.status.value)
            }
        }
    }

    /**
     * Sends the selfie id to LikersRoute and returns the AuthProvider list from the success body;
     * the token may be null.
     */
    override suspend fun getSelfie(selfieId: String, token: String?): List<AuthProvider> {
        val response = httpClient.sendRequest(
            apiEnvironment = environment,
            endpoint = LikersRoute,
            logger = logger,
            token = token,
            authToken = null
        ) {
            setBody(GetWristSelfieLikersPostBody(wristSelfieId = selfieId))
        }

        // Same outcome mapping as fetchSelfieFeed, decoding GetWristSelfieLikersResponseBody on
        // success.
        return when {
            response.status.isSuccess() -> response.body<GetWristSelfieLikersResponseBody>().result
            response.status.isErrorStatus() -> {
                val errorResponse = try {
                    response.body<FailureResponseBody>()
                } catch (ignored: Exception) {
                    null
                } ?: throw UnexpectedApiErrorException(
                    statusCode = response.status.value,
                    errorMessage = "Unknown error, can't parse response."
                )

                when (errorResponse.code) {
                    // 209: the session is no longer valid
                    209 -> {
                        sessionInvalidationDataSource.emitFalse()
                        throw SessionInvalidException
                    }

                    else -> {
                        throw UnexpectedApiErrorException(
                            statusCode = errorResponse.code,
                            errorMessage = errorResponse.message
                        )
                    }
                }
            }

            else -> {
                throw InvalidHttpStatusCodeException(response.status.value)
            }
        }
    }

    /**
     * Finds a selfie by going through the feed endpoint rather than a dedicated request, filtering
     * by userId and the optional tag.
     */
    override suspend fun uploadSelfie(
        userId: String,
        tag: ChartRequest?,
        token: String?
    ): ParseWristSelfie {
        // Sends skip 0 and limit 0 exactly as written here; every other filter except userId, tag
        // and the token is null.
        val request = WristSelfiesRequest(
            skip = 0,
            limit = 0,
            status = null,
            selfieId = null,
            token = token,
            userId = userId,
            tag = tag,
            authorId = null,
            platform = null
        )

        // first() throws NoSuchElementException when the feed comes back empty, and any exception
        // raised by fetchSelfieFeed propagates unchanged.
        val result = fetchSelfieFeed(request).first()
        return result
    }

    /**
     * Posts the selfie id to DeleteWristSelfieFunction and returns a String taken from the success
     * body.
     */
    override suspend fun getSelfieStatus(selfieId: String, token: String): String {
        val response = httpClient.sendRequest(
            apiEnvironment = environment,
            endpoint = DeleteWristSelfieFunction,
            logger = logger,
            token = token,
            authToken = null
        ) {
            setBody(DeleteWristSelfiePostBody(selfieId = selfieId))
        }

        return when {
            // The value field of the SimpleSuccessResponse result is the String handed back to the
            // caller.
            response.status.isSuccess() -> response.body<SimpleSuccessResponse>().result.value
            response.status.isErrorStatus() -> {
                val errorResponse = try {
                    response.body<FailureResponseBody>()
                } catch (ignored: Exception) {
                    null
                } ?: throw UnexpectedApiErrorException(
                    statusCode = response.status.value,
                    errorMessage = "Unknown error, can't parse response."
                )

                when (errorResponse.code) {
                    // 209: the session is no longer valid
                    209 -> {
                        sessionInvalidationDataSource.emitFalse()
                        throw SessionInvalidException
                    }

                    else -> {
                        throw UnexpectedApiErrorException(
                            statusCode = errorResponse.code,
                            errorMessage = errorResponse.message
                        )
                    }
                }
            }

            else -> {
                throw InvalidHttpStatusCodeException(response.status.value)
            }
        }
    }

    /**
     * Posts the selfie id to WristSelfieCommentsRoute and returns the decoded comment list, which
     * may be empty; the token may be null.
     */
    override suspend fun flagSelfie(selfieId: String, token: String?): List<CommentItem> {
        val response = httpClient.sendRequest(
            apiEnvironment = environment,
            endpoint = WristSelfieCommentsRoute,
            logger = logger,
            token = token,
            authToken = null
        ) {
            setBody(WristSelfieCommentIdPostBody(wristSelfieId = selfieId))
        }

        return when {
            response.status.isSuccess() -> response.body<ParseGetWristSelfieCommentsResult>().result
            response.status.isErrorStatus() -> {
                val errorResponse = try {
                    response.body<FailureResponseBody>()
                } catch (ignored: Exception) {
                    null
                } ?: throw UnexpectedApiErrorException(
                    statusCode = response.status.value,
                    errorMessage = "Unknown error, can't parse response."
                )

                when (errorResponse.code) {
                    // 209: the session is no longer valid
                    209 -> {
                        sessionInvalidationDataSource.emitFalse()
                        throw SessionInvalidException
                    }

                    else -> {
                        throw UnexpectedApiErrorException(
                            statusCode = errorResponse.code,
                            errorMessage = errorResponse.message
                        )
                    }
                }
            }

            else -> {
                throw InvalidHttpStatusCodeException(response.status.value)
            }
        }
    }

    /**
     * Creates a comment on the given selfie, or a reply when replyToId is set, through
     * WristSelfieCommentFunction, and returns the CommentItem from the success body.
     */
    override suspend fun updateSelfie(
        wristSelfieId: String,
        token: String,
        text: String,
        replyToId: String?
    ): CommentItem {
        val request = NewWristSelfieCommentPostBody(
            wristSelfieId = wristSelfieId,
            text = text,
            replyToId = replyToId
        )

        val response = httpClient.sendRequest(
            apiEnvironment = environment,
            endpoint = WristSelfieCommentFunction,
            logger = logger,
            token = token,
            authToken = null
        ) {
            setBody(request)
        }

        when {
            // Unlike the other methods, this one returns from inside the when branch; every other
            // branch throws, so control never falls past the when.
            response.status.isSuccess() -> return response.body<NewWristSelfieCommentResult>().result
            response.status.isErrorStatus() -> {
                val errorResponse = try {
                    response.body<FailureResponseBody>()
                } catch (ignored: Exception) {
                    null
                } ?: throw UnexpectedApiErrorException(
                    statusCode = response.status.value,
                    errorMessage = "Unknown error, can't parse response."
                )

                when (errorResponse.code) {
                    // 209: the session is no longer valid
                    209 -> {
                        sessionInvalidationDataSource.emitFalse()
                        throw SessionInvalidException
                    }

                    else -> {
                        throw UnexpectedApiErrorException(
                            statusCode = errorResponse.code,
                            errorMessage = errorResponse.message
                        )
                    }
                }
            }

            else -> {
                throw InvalidHttpStatusCodeException(response.status.value)
            }
        }
    }

    /**
     * Posts a like-state body to ParseLikeWristSelfieFunction, using isVisible as the like flag,
     * and returns the ParseWristSelfie from the success body.
     */
    override suspend fun setSelfieVisibility(
        selfieId: String,
        isVisible: Boolean,
        token: String
    ): ParseWristSelfie {
        val postBody = SetWristSelfieLikeStatePostBody(
            wristSelfieId = selfieId,
            isLiked = isVisible
        )

        val response = httpClient.sendRequest(
            apiEnvironment = environment,
            endpoint = ParseLikeWristSelfieFunction,
            logger = logger,
            token = token,
            authToken = null
        ) {
            setBody(postBody)
        }

        return when {
            // The single selfie is unwrapped from its envelope before it is returned; the error
            // branches match the other methods.
            response.status.isSuccess() -> response.body<ParseWristSelfieResult>().result
            response.status.isErrorStatus() -> {
                val errorResponse = try {
                    response.body<FailureResponseBody>()
                } catch (ignored: Exception) {
                    null
                } ?: throw UnexpectedApiErrorException(
                    statusCode = response.status.value,
                    errorMessage = "Unknown error, can't parse response."
                )

                when (errorResponse.code) {
                    // 209: the session is no longer valid
                    209 -> {
                        sessionInvalidationDataSource.emitFalse()
                        throw SessionInvalidException
                    }
                    else -> {
                        throw UnexpectedApiErrorException(
                            statusCode = errorResponse.code,
                            errorMessage = errorResponse.message
                        )
                    }
                }
            }

            else -> {
                throw InvalidHttpStatusCodeException(response.status.value)
            }
        }
    }

    /**
     * Deletes through DeleteWristSelfieCommentEndpoint, sending the selfieId argument as
     * commentId, and returns the value of the result payload.
     */
    override suspend fun deleteSelfie(selfieId: String, token: String): String {
        val postBody = DeleteWristSelfieCommentPostBody(
            commentId = selfieId
        )

        val response = httpClient.sendRequest(
            apiEnvironment = environment,
            endpoint = DeleteWristSelfieCommentEndpoint,
            logger = logger,
            token = token,
            authToken = null
        ) {
            setBody(postBody)
        }

        return when {
            // value is read from the DeleteCommentResultPayload, so a success body without that
            // payload shape fails decoding here rather than in the caller.
            response.status.isSuccess() -> response.body<DeleteWristSelfieCommentResult>().result.value
            response.status.isErrorStatus() -> {
                val errorResponse = try {
                    response.body<FailureResponseBody>()
                } catch (ignored: Exception) {
                    null
                } ?: throw UnexpectedApiErrorException(
                    statusCode = response.status.value,
                    errorMessage = "Unknown error, can't parse response."
                )

                when (errorResponse.code) {
                    // 209: the session is no longer valid
                    209 -> {
                        sessionInvalidationDataSource.emitFalse()
                        throw SessionInvalidException
                    }

                    else -> {
                        throw UnexpectedApiErrorException(
                            statusCode = errorResponse.code,
                            errorMessage = errorResponse.message
                        )
                    }
                }
            }

            else -> {
                throw InvalidHttpStatusCodeException(response.status.value)
            }
        }
    }

    /**
     * Posts a new wrist selfie, with its file URL and device id, to NewWristSelfieFunction and
     * returns the ParseWristSelfie from the success body.
     */
    override suspend fun submitSelfie(
        selfieId: String,
        fileUrl: String,
        deviceId: Int,
        token: String
    ): ParseWristSelfie {
        // The selfieId argument is sent as watchfaceId, and deviceId is serialized under "device".
        val postBody = NewWristSelfiePostBody(
            fileUrl = fileUrl,
            watchfaceId = selfieId,
            deviceId = deviceId
        )

        val response = httpClient.sendRequest(
            apiEnvironment = environment,
            endpoint = NewWristSelfieFunction,
            logger = logger,
            token = token,
            authToken = null
        ) {
            setBody(postBody)
        }

        // Builds the exception thrown for API error codes other than 209
        val errorMapper: (Int, String) -> Throwable = { code, message ->
            UnexpectedApiErrorException(
                statusCode = code,
                errorMessage = message
            )
        }

        return when {
            response.status.isSuccess() -> response.body<ParseWristSelfieResult>().result
            response.status.isErrorStatus() -> {
                val errorResponse = try {
                    response.body<FailureResponseBody>()
                } catch (ignored: Exception) {
                    null
                } ?: throw UnexpectedApiErrorException(
                    statusCode = response.status.value,
                    errorMessage = "Unknown error, can't parse response."
                )

                when (errorResponse.code) {
                    // 209: the session is no longer valid
                    209 -> {
                        sessionInvalidationDataSource.emitFalse()
                        throw SessionInvalidException
                    }

                    else -> {
                        // errorMapper builds the same UnexpectedApiErrorException that the other
                        // methods construct inline, again carrying the API code rather than the
                        // HTTP status.
                        throw errorMapper(errorResponse.code, errorResponse.message)
                    }
                }
            }

            else -> {
                throw InvalidHttpStatusCodeException(response.status.value)
            }
        }
    }
}
