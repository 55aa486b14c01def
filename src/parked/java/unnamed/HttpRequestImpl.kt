/*
 * Exposes the request data's fields, while any use of the call or the coroutine context fails.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class HttpRequestImpl(data: RequestData) : WebRequest {
    override val method: RequestMethod = data.method
    override val url: RequestUrl = data.url
    override val body: HttpBody = data.body
    override val version: ByteReadType = data.version
    override val attributes: RequestAttributes = data.attributes
    override val coroutineContext: CoroutineContext
        get() {
            requireCall()
            throw NullPointerException()
        }

    /**
     * error always throws IllegalStateException, so the coroutineContext getter never reaches its
     * own throw.
     */
    override fun requireCall(): ComposeCursor {
        error("This request has no call")
    }
}
