/*
 * Calls a set of remote watchface functions and turns their replies into model objects or typed
 * exceptions. Each public method builds a serializable post body, hands it to sendRequest with the
 * injected client, environment and logger, then reads the status. On success it decodes the
 * matching result wrapper and unwraps its payload. On error every method runs the same mapping:
 * parse a FailureResponseBody, and if its code is 209 call emitFalse and throw
 * SessionInvalidException; otherwise pick the exception by HTTP status. The only state is the
 * constructor-injected dependencies, so calls need no set order.
 */
package unnamed

import co.touchlab.kermit.Logger
import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Holds no mutable state, so calls do not depend on one another; sessionInvalidationDataSource is
 * the only dependency touched outside a request, and only on error code 209.
 */
class WatchfaceApiImpl(
    private val environment: ApiEnvironment,
    private val httpClient: HttpClient,
    private val logger: Logger,
    private val sessionInvalidationDataSource: SessionInvalidationDataSource
) : WatchfaceApi {

    /**
     * Sends the user id and platform string as given, with no conversion, unlike
     * getWatchfacesByUser.
     */
    override suspend fun getUserFavorites(
        userId: String,
        platform: String,
        token: String?
    ): List<ParseLiveWatchface> {
        val response = sendRequest<GetUserFavoritesResponse, GetUserFavoritesPostBody>(
            httpClient,
            environment,
            UserFavoritesFunction.GET_USER_FAVORITES,
            logger,
            token = token,
            postBody = GetUserFavoritesPostBody(userId, platform)
        )
        return if (response.status.isSuccessful()) {
            // The favourites reply nests the list two wrappers deep, so it is read as result, then
            // collection, then products.
            response.body<GetUserFavoritesResponse>().result.collection.products
        } else if (response.status.isErrorStatus()) {
            // CancellationException is caught and rethrown first because it is itself an
            // Exception; without this clause the general catch below would turn coroutine
            // cancellation into an API error.
            val error = try { response.body<FailureResponseBody>() } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                // With no parsable body there is no server code, so the HTTP status stands in as
                // the code; a 404 with a non-JSON body becomes UnexpectedApiErrorException(404,
                // ...).
                throw UnexpectedApiErrorException(response.status.value, "Unknown error, can't parse response.")
            }
            val errorCode = error.code
            // The 209 test runs before the status test, so a 500 reply carrying code 209 still
            // invalidates the session rather than reporting a server error.
            if (response.status.isErrorStatus() && errorCode == 209) {
                // emitFalse is called before the throw, so anything observing session validity is
                // told even if the caller swallows the exception.
                sessionInvalidationDataSource.emitFalse()
                throw SessionInvalidException.instance
            } else if (response.status.value >= 500) {
                throw InvalidHttpStatusCodeException(response.status.value, error.message)
            }
            else {
                // Below 500 the exception carries the body's code, not the HTTP status: a 400
                // reply with code 141 yields UnexpectedApiErrorException(141, message).
                throw UnexpectedApiErrorException(errorCode, error.message)
            }
        } else {
            // Reached for a status that neither isSuccessful nor isErrorStatus accepts; no body is
            // read, so the message is null.
            throw InvalidHttpStatusCodeException(response.status.value, null)
        }
    }

    /**
     * Pages through a user's watchfaces with limit and skip passed straight to the server; no
     * bounds are checked here.
     */
    override suspend fun getWatchfacesByUser(
        userId: String,
        platform: DevicePlatform,
        token: String?,
        includeDrafts: Boolean,
        premiumFilter: Boolean?,
        limit: Int,
        skip: Int,
        includeAiGenerated: Boolean
    ): List<ParseLiveWatchface> {
        val response = sendRequest<GetWatchfacesByUserResult, GetWatchfacesByUserPostBody>(
            client = httpClient,
            environment = environment,
            function = WatchfaceFunctions.GET_WATCHFACES_BY_USER,
            logger = logger,
            token = token,
            postBody = GetWatchfacesByUserPostBody(
                userId = userId,
                platform = platform.convertToApiCompatibleString(),
                includeDrafts = includeDrafts,
                premiumFilter = premiumFilter,
                limit = limit,
                skip = skip,
                includeAiGenerated = includeAiGenerated
            )
        )

        // Same three-way mapping as the if/else chains in the other methods, written as a when.
        return when {
            // Unlike favourites, this reply has a single wrapper, so result is already the list.
            response.status.isSuccessful() -> response.body<GetWatchfacesByUserResult>().result
            response.status.isErrorStatus() -> {
                val error = try {
                    response.body<FailureResponseBody>()
                } catch (e: kotlinx.coroutines.CancellationException) {
                    throw e
                } catch (e: Exception) {
                    throw UnexpectedApiErrorException(response.status.value, "Unknown error, can't parse response.")
                }
                val errorCode = error.code
                if (response.status.isErrorStatus() && errorCode == 209) {
                    sessionInvalidationDataSource.emitFalse()
                    throw SessionInvalidException.instance
                } else if (response.status.value >= 500) {
                    throw InvalidHttpStatusCodeException(response.status.value, error.message)
                } else {
                    throw UnexpectedApiErrorException(errorCode, error.message)
                }
            }
            else -> throw InvalidHttpStatusCodeException(response.status.value, null)
        }
    }

    /**
     * Returns the resource record for one watchface; watchVersion only affects the request
     * headers.
     */
    override suspend fun getWatchfaceResource(
        watchfaceId: String,
        platform: String,
        token: String?,
        watchVersion: String?
    ): ParseWatchfaceResource {
        val response = sendRequest<GetWatchfaceResourceResult, GetWatchfaceResourcePostBody>(
            httpClient,
            environment,
            WatchfaceFunctions.GET_WATCHFACE_RESOURCE,
            logger,
            token = token,
            extraHeaders = if (watchVersion.isNullOrBlank()) emptyMap() else mapOf(
                "X-Facer-Watch-Version" to watchVersion
            ),
            postBody = GetWatchfaceResourcePostBody(watchfaceId, platform)
        )
        return if (response.status.isSuccessful()) {
            response.body<GetWatchfaceResourceResult>().result
        } else if (response.status.isErrorStatus()) {
            val error = try { response.body<FailureResponseBody>() } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                throw UnexpectedApiErrorException(response.status.value, "Unknown error, can't parse response.")
            }
            val errorCode = error.code
            if (response.status.isErrorStatus() && errorCode == 209) {
                sessionInvalidationDataSource.emitFalse()
                throw SessionInvalidException.instance
            } else if (response.status.value >= 500) {
                throw InvalidHttpStatusCodeException(response.status.value, error.message)
            }
            else {
                throw UnexpectedApiErrorException(errorCode, error.message)
            }
        } else {
            throw InvalidHttpStatusCodeException(response.status.value, null)
        }
    }

    @Throws(InvalidHttpStatusCodeException::class, SessionInvalidException::class, UnexpectedApiErrorException::class, kotlin.coroutines.cancellation.CancellationException::class)
    override suspend fun getWatchfaces(
        ids: List<String>,
        allowDeleted: Boolean,
        token: String?
    ): List<ParseLiveWatchface> {
        val response = sendRequest<GetWatchfacesResult, GetWatchfacesPostBody>(
            httpClient, environment, WatchfaceFunctions.GET_WATCHFACES, logger = logger,
            token = token,
            postBody = GetWatchfacesPostBody(ids, allowDeleted)
        )
        return if (response.status.isSuccessful()) {
            response.body<GetWatchfacesResult>().result
        } else if (response.status.isErrorStatus()) {
            val error = try { response.body<FailureResponseBody>() } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                throw UnexpectedApiErrorException(response.status.value, "Unknown error, can't parse response.")
            }
            val errorCode = error.code
            if (response.status.isErrorStatus() && errorCode == 209) {
                sessionInvalidationDataSource.emitFalse()
                throw SessionInvalidException.instance
            } else if (response.status.value >= 500) {
                throw InvalidHttpStatusCodeException(response.status.value, error.message)
            }
            else {
                throw UnexpectedApiErrorException(errorCode, error.message)
            }
        } else {
            throw InvalidHttpStatusCodeException(response.status.value, null)
        }
    }

    /**
     * Sends token as null, so this call carries no user token regardless of who is signed in.
     */
    override suspend fun getWatchfaceMedia(watchfaceId: String): List<ParseWatchfaceMedia> {
        val response = sendRequest<GetWatchfaceMediaResult, GetWatchfaceMediaPostBody>(
            httpClient, environment, GetWatchfaceMediaFunction.GET_WATCHFACE_MEDIA,
            logger = logger, token = null, postBody = GetWatchfaceMediaPostBody(watchfaceId)
        )
        return if (response.status.isSuccessful()) {
            response.body<GetWatchfaceMediaResult>().result
        } else if (response.status.isErrorStatus()) {
            val error = try { response.body<FailureResponseBody>() } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                throw UnexpectedApiErrorException(response.status.value, "Unknown error, can't parse response.")
            }
            val errorCode = error.code
            if (response.status.isErrorStatus() && errorCode == 209) {
                sessionInvalidationDataSource.emitFalse()
                throw SessionInvalidException.instance
            } else if (response.status.value >= 500) {
                throw InvalidHttpStatusCodeException(response.status.value, error.message)
            }
            else {
                throw UnexpectedApiErrorException(errorCode, error.message)
            }
        } else {
            throw InvalidHttpStatusCodeException(response.status.value, null)
        }
    }

    /**
     * Also sends no token; it is the only method that logs, once before the request and once with
     * the returned status.
     */
    override suspend fun getWatchface(
        watchfaceId: String,
        allowDeleted: Boolean,
        watchVersion: String?
    ): ParseLiveWatchface {
        logger.d { "getWatchface request: id=$watchfaceId, allowDeleted=$allowDeleted" }
        val response = sendRequest<GetWatchfaceResult, GetWatchfacePostBody>(
            httpClient, environment, GetWatchfaceFunction.GET_WATCHFACE, logger = logger,
            token = null,
            extraHeaders = if (watchVersion.isNullOrBlank()) emptyMap() else mapOf(
                "X-Facer-Watch-Version" to watchVersion
            ),
            postBody = GetWatchfacePostBody(watchfaceId, allowDeleted)
        )
        // Logged before any status check, so failed calls still record their HTTP code.
        logger.d { "getWatchface response: id=$watchfaceId, HTTP ${response.status.value}" }
        return if (response.status.isSuccessful()) {
            response.body<GetWatchfaceResult>().result
        } else if (response.status.isErrorStatus()) {
            val error = try { response.body<FailureResponseBody>() } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                throw UnexpectedApiErrorException(response.status.value, "Unknown error, can't parse response.")
            }
            val errorCode = error.code
            if (response.status.isErrorStatus() && errorCode == 209) {
                sessionInvalidationDataSource.emitFalse()
                throw SessionInvalidException.instance
            } else if (response.status.value >= 500) {
                throw InvalidHttpStatusCodeException(response.status.value, error.message)
            }
            else {
                throw UnexpectedApiErrorException(errorCode, error.message)
            }
        } else {
            throw InvalidHttpStatusCodeException(response.status.value, null)
        }
    }

    @Serializable
    internal data class GetUserFavoritesPostBody(
        @SerialName("user") val userId: String,
        val platform: String,
        val isSlug: Boolean = false,
    )

    /**
     * Outer wrapper of the favourites reply; together with the two classes below it mirrors the
     * result.collection.products path read in getUserFavorites.
     */
    @Serializable
    internal data class GetUserFavoritesResponse(val result: GetUserFavoritesResult)

    @Serializable
    internal data class GetUserFavoritesResult(val collection: GetUserFavoritesCollectionResult)

    @Serializable
    internal data class GetUserFavoritesCollectionResult(val products: List<ParseLiveWatchface>)

    @Serializable
    internal data class GetWatchfaceResourcePostBody(
        val watchfaceId: String,
        val platform: String
    )

    @Serializable
    internal data class GetWatchfaceResourceResult(val result: ParseWatchfaceResource)

    @Serializable
    internal data class GetWatchfaceMediaPostBody(
        @SerialName("watchface") val watchfaceId: String
    )

    @Serializable
    internal data class GetWatchfaceMediaResult(val result: List<ParseWatchfaceMedia>)

    @Serializable
    internal data class GetWatchfaceResult(val result: ParseLiveWatchface)

    @Serializable
    internal data class GetWatchfacesByIdPostBody(
        val watchfaceIds: List<String>,
        val status: String?
    )

    @Serializable
    internal data class GetWatchfacesPostBody(
        val watchfaceIds: List<String>,
        val allowDeleted: Boolean,
    )

    @Serializable
    internal data class GetWatchfacesResult(val result: List<ParseLiveWatchface>)

    @Serializable
    internal data class GetWatchfacesByUserResult(
        val result: List<ParseLiveWatchface>
    )

    @Serializable
    internal data class GetWatchfacesByUserPostBody(
        val userId: String,
        val platform: String,
        val includeDrafts: Boolean = false,
        val any: Boolean = false,
        val preLive: Boolean = false,
        @SerialName("premium") val premiumFilter: Boolean? = null,
        val limit: Int,
        val skip: Int,
        val includeAiGenerated: Boolean = true,
    )

    @Serializable
    internal data class GetWatchfacePostBody(
        val watchfaceId: String,
        val allowDeleted: Boolean,
    )
}
