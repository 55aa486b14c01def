package unnamed

import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.http.takeFrom

/** How the app's API requests are addressed and what their answers mean. */
object HttpHeaderUtils {
    /** The environment's server and keys; the path is set by the caller. */
    fun basicRequestHeaderSetup(builder: HttpRequestBuilder, baseUrl: String, apiKey: String) {
        builder.url { takeFrom(baseUrl) }
        builder.header("X-Parse-Application-Id", apiKey)
        builder.header("X-Parse-REST-API-Key", apiKey)
        builder.contentType(ContentType.Application.Json)
    }

    fun sessionRequestHeaderSetup(builder: HttpRequestBuilder, sessionToken: String) {
        builder.header("X-Parse-Session-Token", sessionToken)
    }

    /** A refusal that carries a FailureResponseBody. */
    fun isHttpStatusACodedError(status: HttpStatusCode): Boolean = status.value in 400..599
}

fun HttpStatusCode.isSuccessful(): Boolean = isSuccess()

fun HttpStatusCode.isErrorStatus(): Boolean = HttpHeaderUtils.isHttpStatusACodedError(this)

/** POSTs a body to one of the server's functions (FunctionUrl, relative to the environment's base URL). */
suspend inline fun <reified R, reified B> sendRequest(
    client: HttpClient,
    environment: ApiEnvironment,
    function: FunctionUrl,
    logger: Logger,
    token: String?,
    extraHeaders: Map<String, String> = emptyMap(),
    postBody: B,
): HttpResponse = client.post {
    HttpHeaderUtils.basicRequestHeaderSetup(this, environment.baseUrl, environment.apiKey)
    if (token != null) HttpHeaderUtils.sessionRequestHeaderSetup(this, token)
    extraHeaders.forEach { (name, value) -> header(name, value) }
    url { appendPathSegments(function.functionUrl.split('/')) }
    setBody(postBody)
}.also { logger.d { "${function.functionUrl}: HTTP ${it.status.value}" } }
