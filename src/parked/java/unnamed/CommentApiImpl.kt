/*
 * Requests the comments of one watchface from a remote API and returns them as a list. fetch
 * configures a request builder with the environment's base URL and API key, attaches a body
 * holding the watchface id and limit, sends it through the injected client, then reads the reply
 * as a response body and returns its result list unchanged.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class CommentApiImpl(
    private val httpClient: ca1,
    private val environment: ApiEnvironment
) : RemoteFetcher<ParseWatchfaceComment> {
    override suspend fun fetch(
        watchfaceId: String,
        limit: Int
    ): List<ParseWatchfaceComment> {

        val builder = cb1()
        builder.configure(environment.baseUrl, environment.apiKey)

        // The id goes out under the key "watchface", as the SerialName on the field sets; limit
        // keeps its own name.
        builder.d = pu1.d.a(
            GetWatchfaceCommentsPostBody.serializer(),
            GetWatchfaceCommentsPostBody(
                watchfaceId = watchfaceId,
                limit = limit
            )
        )
        val bodyType = UN2.b(String::class.java)
        mS.a(UN2.a, String::class.java, CJ3.d(bodyType), bodyType, builder)
        builder.f(CommentRequestBlock(this))
        builder.d(Qa1.c)

        val response = Ab1(builder, httpClient).b()

        val responseType = UN2.b(GetWatchfaceCommentsResponseBody::class.java)
        val typeInfo = oI3.a(
            UN2.a.b(GetWatchfaceCommentsResponseBody::class.java),
            responseType,
            CJ3.d(responseType)
        )
        // The cast throws ClassCastException if the decoded body has another type.
        val body = response.v0().a(typeInfo) as GetWatchfaceCommentsResponseBody

        return body.result
    }

    @Serializable
    @SerialName("io.facer.kmm.data.datasources.network.CommentApiImpl.GetWatchfaceCommentsPostBody")
    data class GetWatchfaceCommentsPostBody(
        @SerialName("watchface")
        val watchfaceId: String,
        val limit: Int
    )

    @Serializable
    @SerialName("io.facer.kmm.data.datasources.network.CommentApiImpl.GetWatchfaceCommentsResponseBody")
    data class GetWatchfaceCommentsResponseBody(val result: List<ParseWatchfaceComment>)
}
