/*
 * Fetches the featured store's sections with one GET to the store-sections function and maps the
 * reply to sections or an exception. The query carries the platform, paging, the optional category
 * and sort order, and always asks for user lists. A success yields the body's sections; an error
 * body is read as a FailureResponseBody, and code 209 also tells the session source before
 * throwing.
 */
package unnamed

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.appendPathSegments
import kotlinx.serialization.Serializable

/** Asks the server's getStoreSections function for the featured store (user lists included). */
class FeaturedApiImpl(
    private val httpClient: HttpClient,
    private val environment: ApiEnvironment,
    private val sessionInvalidationDataSource: SessionInvalidationDataSource,
) : FeaturedApi {

    @Serializable
    data class GetStoreSectionsResponseBody(val result: StorefrontSectionsResponse)

    override suspend fun getFeaturedSections(
        platform: DevicePlatform,
        category: String?,
        limit: Int,
        sortOrder: SortOrder?,
        page: Int,
        includeWristSelfies: Boolean,
    ): List<StoreSection> {
        val response = httpClient.get {
            HttpHeaderUtils.basicRequestHeaderSetup(this, environment.baseUrl, environment.apiKey)
            // functionUrl is split on '/' so each part becomes its own path segment instead of one
            // escaped segment.
            url { appendPathSegments(StoreSectionsFunction.STORE_SECTIONS.functionUrl.split('/')) }
            parameter("platform", platform.convertToApiCompatibleString())
            // category and sortOrder are sent only when set; the sort order goes by its enum name.
            if (category != null) parameter("category", category)
            parameter("limit", limit)
            if (sortOrder != null) parameter("sortOrder", sortOrder.name)
            parameter("page", page)
            parameter("includeUserLists", true)
            parameter("includeWristSelfies", includeWristSelfies)
        }
        if (response.status.isSuccessful()) return response.body<GetStoreSectionsResponseBody>().result.sections
        /**
         * A status that is neither a success nor an error status throws with its HTTP code.
         */
        if (!response.status.isErrorStatus()) throw InvalidHttpStatusCodeException(response.status.value)
        /**
         * An error body that does not parse as a FailureResponseBody throws with the HTTP status
         * instead of the server's code.
         */
        val failure = try {
            response.body<FailureResponseBody>()
        } catch (e: Exception) {
            throw UnexpectedApiErrorException(response.status.value, "Unknown error, can't parse response.")
        }
        if (failure.code == 209) {
            sessionInvalidationDataSource.emitFalse()
            throw SessionInvalidException.instance
        }
        throw UnexpectedApiErrorException(failure.code, failure.message)
    }
}
