/*
 * Wraps another response, replacing its call and content while reading status, version, headers,
 * trailers and extensions from the wrapped one.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class DelegatingHttpResponse(
    override val call: ComposeAdapter,
    override val content: HK,
    private val origin: HttpResponse2
) : HttpResponse2() {

    override val extensions: r01
        get() = origin.extensions

    /**
     * Unlike the getters, the context is read once at construction.
     */
    override val coroutineContext: CoroutineContext = origin.coroutineContext

    override val headers: HeaderBlock
        get() = origin.headers
    override val trailers: HeaderBlock
        get() = origin.trailers

    override val status: MultipartType
        get() = origin.status
    override val version: ProtocolVersion
        get() = origin.version
}
