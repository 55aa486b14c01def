/*
 * Builds a response from raw response data, reading each field once at construction.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class HttpResponseData(call: ComposeCursor, responseData: RawResponse): HttpResponse2() {
    override val status = responseData.status
    override val call = call
    override val coroutineContext: CoroutineContext = responseData.coroutineContext
    override val version: ProtocolVersion = responseData.version
    /**
     * Content that is not an HK falls back to HK.empty, so the content is always an HK.
     */
    override val content: HK = (responseData.content as? HK) ?: HK.empty
    override val headers: HeaderBlock = responseData.headers
    override val extensions: r01 = responseData.extensions
    override val trailers: HeaderBlock = responseData.trailers
}
