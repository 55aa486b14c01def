/*
 * Fetches top charts for a device platform by POSTing a JSON body that names the platform to the
 * server's getTopCharts function, then returns the result field of the decoded
 * ParseTopChartsResult.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.appendPathSegments
import io.ktor.http.takeFrom
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class TopChartsApiImpl(
    private val httpClient: HttpClient,
    private val environment: ApiEnvironment,
) : TopChartsApi {

    @Serializable
    private data class GetTopChartsPostBody(val platform: String)

    override suspend fun fetchTopCharts(platform: DevicePlatform) = httpClient.post {
        /**
         * Headers are built from the environment's base URL and API key, while the request URL
         * below comes from the config's server URL.
         */
        HttpHeaderUtils.basicRequestHeaderSetup(this, environment.baseUrl, environment.apiKey)
        setBody(
            Json.encodeToString(
                GetTopChartsPostBody.serializer(),
                GetTopChartsPostBody(platform.convertToApiCompatibleString()),
            )
        )
        url {
            // takeFrom replaces the whole URL with the server URL, and the two path segments are
            // then appended after it.
            takeFrom(environment.config.serverUrl)
            appendPathSegments("functions", "getTopCharts")
        }
    }.body<ParseTopChartsResult>().result
}
