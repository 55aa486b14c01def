/*
 * Sends watch face collection requests to a backend's function endpoints through a Ktor client and
 * turns the answers into results or exceptions. Adding one or many faces and removing from the
 * watchbox all go through sendCollectionRequest, which sends session headers and always targets
 * the FAVORITES slug. Reading a collection by id sends no session, and the three listing calls go
 * through browse, which builds its URL from a path in the companion object. Every request follows
 * the same error ladder: a success status is decoded, and a coded error status is decoded as a
 * failure body, where code 209 is reported to sessionInvalidationDataSource before
 * SessionInvalidException is thrown; any other status becomes InvalidHttpStatusCodeException.
 */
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
import io.facer.kmm.data.model.parse.ParseCollection
import unnamed.AddToCollectionFunction
import unnamed.ApiEnvironment
import unnamed.CollectionUrlBuilder
import unnamed.DevicePlatform
import unnamed.FailureResponseBody
import unnamed.FunctionUrl
import io.ktor.client.statement.HttpResponse
import io.ktor.http.appendPathSegments
import unnamed.GetCollectionByIdFunction
import unnamed.HttpHeaderUtils
import unnamed.ParseLiveWatchface
import unnamed.SessionInvalidationDataSource
import unnamed.throwCollectionError

class CollectionApiImpl(
    private val httpClient: HttpClient,
    val environment: ApiEnvironment,
    private val sessionInvalidationDataSource: SessionInvalidationDataSource,
) : CollectionApi {

    object AddToCollectionFailed : Exception("Add to collection failed for unknown reasons")
    object RemoveFromWatchboxFailed : Exception("Remove from watchbox failed for unknown reasons")

    /**
     * Sends the whole list in one request, so the result is true when the server reports at least
     * one updated face, not only when all of them were updated.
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
     * Uses the same request as adding, with the remove flag set; the Boolean again means the
     * server returned at least one updated face.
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
        platform: DevicePlatform
    ) : ParseCollection {
        // Posts a manually JSON-encoded body with only the basic headers, so no session token is
        // sent for this read.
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
            url(CollectionUrlBuilder(this@CollectionApiImpl, GetCollectionByIdFunction.GET_COLLECTION_BY_ID))
        }

        if (response.status.isSuccess()) {
            // The collection is nested two levels deep in the reply, under result and then
            // collection.
            return response.body<GetCollectionByIdResponseBody>().result.collection
        } else if (HttpHeaderUtils.isHttpStatusACodedError(response.status)) {
            // A failure body that cannot be decoded becomes null, and the elvis then throws with
            // the HTTP status value, because there is no API code to report.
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
                // The invalid session is published before the exception is thrown, so observers
                // learn of it even if the caller swallows the exception.
                sessionInvalidationDataSource.emitFalse()
                throw SessionInvalidException.instance
            }
        } else {
            // Reached for a non-success status that isHttpStatusACodedError does not accept, so no
            // failure body is read.
            throw InvalidHttpStatusCodeException(response.status.value)
        }
    }

    /**
     * preLive goes over the wire as a string, so true is sent as "true" under the preLive key.
     */
    override suspend fun getCollections(platform: DevicePlatform, preLive: Boolean): List<ParseCollection> =
        browse(GET_COLLECTIONS, GetCollectionsPostBody(platform.convertToApiCompatibleString(), preLive.toString()))
            .body<GetCollectionsResponseBody>().result

    /**
     * The user id is sent under the JSON key user, and the list is taken from result.collections.
     */
    override suspend fun getCollectionsByUser(userId: String): List<ParseCollection> =
        browse(GET_COLLECTIONS_BY_USER, GetCollectionsByUserPostBody(userId))
            .body<GetCollectionsByUserResponseBody>().result.collections

    /**
     * Sends an empty object as the body; each category arrives as a string-to-string map.
     */
    override suspend fun getWatchfaceCategories(): List<Map<String, String>> =
        browse(GET_WATCHFACE_CATEGORIES, EmptyPostBody())
            .body<GetWatchfaceCategoriesResponseBody>().result

    /** A request that needs no session: the answer on success, else the same errors as above. */
    private suspend inline fun <reified B> browse(function: FunctionUrl, body: B): HttpResponse {
        val response = httpClient.post {
            HttpHeaderUtils.basicRequestHeaderSetup(this, environment.baseUrl, environment.apiKey)
            // Splitting on '/' adds each part as its own path segment, so
            // "parse/functions/getCollections" appends parse, functions and getCollections after
            // the base URL set in the header setup.
            url { appendPathSegments(function.functionUrl.split('/')) }
            // The body object is handed to setBody as is, unlike the other requests, which encode
            // it to a JSON string first; reified B keeps its type available to the client.
            setBody(body)
        }
        if (response.status.isSuccess()) return response
        if (!HttpHeaderUtils.isHttpStatusACodedError(response.status)) {
            throw InvalidHttpStatusCodeException(response.status.value)
        }
        // Unlike the other two requests, this decode failure throws straight from the catch block
        // instead of going through a null and an elvis, with the same result.
        val failureResponse = try {
            response.body<FailureResponseBody>()
        } catch (e: Exception) {
            throw UnexpectedApiErrorException(response.status.value, "Unknown error, can't parse response.")
        }
        if (failureResponse.code == 209) {
            sessionInvalidationDataSource.emitFalse()
            throw SessionInvalidException.instance
        }
        throw UnexpectedApiErrorException(failureResponse.code, failureResponse.message)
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
            url(CollectionUrlBuilder(this@CollectionApiImpl, AddToCollectionFunction.ADD_TO_COLLECTION))
        }
        if (response.status.isSuccess()) {
            val body = response.body<AddToCollectionResponseBody>()
            // An empty updatedWatchfaces list yields false rather than an exception, so callers
            // must check the Boolean.
            return body.result.updatedWatchfaces.isNotEmpty()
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
                // A coded failure other than 209 names the action that failed.
                throwCollectionError(!shouldRemoveFromWatchbox, failureResponse.code, failureResponse.message)
                // Only reached if throwCollectionError returns without throwing; the generic
                // exception then carries the server's code and message.
                throw UnexpectedApiErrorException(failureResponse.code, failureResponse.message)
            } else {
                sessionInvalidationDataSource.emitFalse()
                throw SessionInvalidException.instance
            }
        } else {
            throw InvalidHttpStatusCodeException(response.status.value)
        }
    }

    /**
     * SerialName maps the Kotlin names to the server's keys, for example
     * {"watchface":["a"],"collection":"FAVORITES","removeFromWatchbox":false}.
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

    /**
     * The reply wraps the updated faces in a result object, the same nesting used by the get-by-id
     * reply.
     */
    @Serializable
    data class AddToCollectionResponseBody(
        val result: AddToCollectionResponseResult
    )

    @Serializable
    data class AddToCollectionResponseResult(
        val updatedWatchfaces: List<ParseLiveWatchface>
    )

    /**
     * platform holds the string from convertToApiCompatibleString, not the enum itself.
     */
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


    /**
     * Both fields are strings, so preLive must be converted before it is placed here.
     */
    @Serializable
    data class GetCollectionsPostBody(val platform: String, val preLive: String)

    @Serializable
    data class GetCollectionsResponseBody(val result: List<ParseCollection>)

    @Serializable
    data class GetCollectionsByUserPostBody(val user: String)

    /**
     * The outer result object holds a collections list, one level deeper than the getCollections
     * reply.
     */
    @Serializable
    data class GetCollectionsByUserResponseBody(val result: GetCollectionsByUserResult)

    @Serializable
    data class GetCollectionsByUserResult(val collections: List<ParseCollection>)

    /**
     * Has no properties, so it encodes as an empty JSON object.
     */
    @Serializable
    class EmptyPostBody

    @Serializable
    data class GetWatchfaceCategoriesResponseBody(val result: List<Map<String, String>>)

    /**
     * Each path is split into segments by browse, so the paths must not begin or end with a slash,
     * which would add empty segments.
     */
    companion object {
        val GET_COLLECTIONS = FunctionUrl("parse/functions/getCollections")
        val GET_COLLECTIONS_BY_USER = FunctionUrl("parse/functions/getCollectionsByUser")
        val GET_WATCHFACE_CATEGORIES = FunctionUrl("parse/functions/getWatchfaceCategories")
    }
}
