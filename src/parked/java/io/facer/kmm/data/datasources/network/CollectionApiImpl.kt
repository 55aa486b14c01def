package io.facer.kmm.data.datasources.network

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.isSuccess
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class CollectionApiImpl(
    private val httpClient: HttpClient,
    private val environment: ApiEnvironment,
    private val sessionInvalidationDataSource: SessionInvalidationDataSource,
) : CollectionApi {

    object AddToCollectionFailed : Exception("Add to collection failed for unknown reasons")
    object RemoveFromWatchboxFailed : Exception("Remove from watchbox failed for unknown reasons")

    /**
     * All public collection operations target the FAVORITES slug. Only the flag and the number of
     * IDs differ.
     */
    override suspend fun addWatchfacesToCollection(
        watchfaceIds: ArrayList<String>,
        sessionToken: String
    ): Boolean {
        return sendCollectionRequest(
            watchfaceIds = watchfaceIds,
            collectionSlug = "FAVORITES",
            sessionToken = sessionToken,
            shouldRemoveFromWatchbox = false
        )
    }

    /**
     * Removal reuses the add-to-collection payload on the FAVORITES slug. Only the
     * removeFromWatchbox flag differs.
     */
    override suspend fun removeFromWatchbox(watchfaceId: String, sessionToken: String): Boolean {
        return sendCollectionRequest(
            watchfaceIds = listOf(watchfaceId),
            collectionSlug = "FAVORITES",
            sessionToken = sessionToken,
            shouldRemoveFromWatchbox = true
        )
    }

    override suspend fun addWatchfaceToCollection(
        watchfaceId: String,
        sessionToken: String
    ): Boolean {
        return sendCollectionRequest(
            watchfaceIds = listOf(watchfaceId),
            collectionSlug = "FAVORITES",
            sessionToken = sessionToken,
            shouldRemoveFromWatchbox = false
        )
    }

    override suspend fun getCollectionById(
        collectionId: String,
        platform: Platform
    ) : ParseCollection {
        // This request sends no session headers, unlike sendCollectionRequest.
        val response = httpClient.post {
            HttpHeaderUtils.basicRequestHeaderSetup(
                this, environment.baseUrl, environment.apiKey
            )
            setBody(
                Json.encodeToString(
                    GetCollectionByIdPostBody.serializer(),
                    GetCollectionByIdPostBody(
                        collectionId = collectionId,
                        platform = platform.convertToApiCompatibleString()
                    )
                )
            )
            url(CollectionUrlBuilder(environment))
        }

        if (response.status.isSuccess()) {
            // Only the nested collection is returned, and the response wrapper is discarded.
            return response.body<GetCollectionByIdResponseBody>().result.collection
        } else if (HttpHeaderUtils.isHttpStatusACodedError(response.status)) {
            val failureResponse = try {
                response.body<FailureResponseBody>()
            } catch (e: Exception) {
                null
            } ?: throw UnexpectedApiErrorException(
                response.status.value,
                "Unknown error, can't parse response."
            )

            // 209 signals an invalid session
            if (failureResponse.code != 209) {
                throw UnexpectedApiErrorException(failureResponse.code, failureResponse.message)
            } else {
                sessionInvalidationDataSource.emitFalse()
                throw SessionInvalidException
            }
        } else {
            throw InvalidHttpStatusCodeException(response.status.value)
        }
    }

    private suspend fun sendCollectionRequest(
        watchfaceIds: List<String>,
        collectionSlug: String,
        sessionToken: String,
        shouldRemoveFromWatchbox: Boolean,
    ): Boolean {
        val response = httpClient.post {
            HttpHeaderUtils.basicRequestHeaderSetup(
                this, environment.baseUrl, environment.apiKey
            )
            // Session headers are applied after the basic header setup.
            HttpHeaderUtils.sessionRequestHeaderSetup(
                this, sessionToken
            )
            setBody(
                Json.encodeToString(
                    AddToCollectionPostBody.serializer(),
                    AddToCollectionPostBody(
                        watchfaceIds = watchfaceIds,
                        collectionSlug = collectionSlug,
                        shouldRemoveFromWatchbox = shouldRemoveFromWatchbox
                    )
                )
            )
            url(CollectionUrlBuilder(environment))
        }
        // The error callback is built on every request but only invoked for coded failures other
        // than 209.
        val errorCallback = CollectionActionThrower(shouldRemoveFromWatchbox)
        if (response.status.isSuccess()) {
            val body = response.body<AddToCollectionResponseBody>()
            // The call counts as successful only if the server reports at least one updated
            // watchface. An empty list gives false, not an exception.
            return body.result.updatedWatchfaces.isNotEmpty()
        } else if (HttpHeaderUtils.isHttpStatusACodedError(response.status)) {
            // An error body that cannot be parsed becomes an UnexpectedApiErrorException carrying
            // the HTTP status instead of a server code.
            val failureResponse = try {
                response.body<FailureResponseBody>()
            } catch (e: Exception) {
                null
            } ?: throw UnexpectedApiErrorException(
                response.status.value,
                "Unknown error, can't parse response."
            )

            // 209 signals an invalid session
            if (failureResponse.code != 209) {
                // If errorCallback returns without throwing, the generic
                // UnexpectedApiErrorException below is thrown instead.
                errorCallback(failureResponse.code, failureResponse.message)
                throw UnexpectedApiErrorException(failureResponse.code, failureResponse.message)
            } else {
                // Session invalidation is emitted before throwing, so observers are notified even
                // if the caller swallows SessionInvalidException.
                sessionInvalidationDataSource.emitFalse()
                throw SessionInvalidException
            }
        } else {
            // The status is neither a success nor a coded error, so there is no body to parse.
            throw InvalidHttpStatusCodeException(response.status.value)
        }
    }

    /**
     * The SerialName values are the wire keys the server expects. "watchface" carries a list even
     * for a single ID.
     */
    @Serializable
    data class AddToCollectionPostBody(
        @SerialName("watchface")
        val watchfaceIds: List<String>,
        @SerialName("collection")
        val collectionSlug: String,
        @SerialName("removeFromWatchbox")
        val shouldRemoveFromWatchbox: Boolean,
    )

    @Serializable
    data class AddToCollectionResponseBody(
        val result: AddToCollectionResponseResult
    )

    @Serializable
    data class AddToCollectionResponseResult(
        val updatedWatchfaces: List<ParseLiveWatchface>
    )

    @Serializable
    data class GetCollectionByIdPostBody(
        val collectionId: String,
        val platform: String
    )

    @Serializable
    data class GetCollectionByIdResponseBody(
        val result: GetCollectionByIdResponseResult
    )

    @Serializable
    data class GetCollectionByIdResponseResult(
        val collection: ParseCollection
    )

}
