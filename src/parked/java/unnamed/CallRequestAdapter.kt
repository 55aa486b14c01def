package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * [HttpRequest] of a [call], holding the values of the given [HttpRequestData].
 */
class CallRequestAdapter(
    override val call: HttpClientCall,
    data: HttpRequestData
) : HttpRequest {

    override val method: HttpMethod = data.method

    override val url: Url = data.url

    override val content: OutgoingContent = data.body

    override val headers: Headers = data.headers

    override val attributes: Attributes = data.attributes

    /**
     * Read from the call on each access rather than fixed at construction.
     */
    override val coroutineContext: CoroutineContext
        get() = call.coroutineContext
}
