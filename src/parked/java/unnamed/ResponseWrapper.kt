/*
 * Builds an HttpResponse from a call and its response data, copying each part once at construction
 * and returning it from plain getters. Several fields hold something other than their names
 * suggest. headers2 holds the protocol version, urlInfo holds the request time and redirectInfo
 * holds the response time. attributes holds the headers.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ResponseWrapper(call: HttpBody, responseData: HttpResponseData) : HttpResponse() {
    private val call: HttpBody
    override val coroutineContext: CoroutineContext
    private val status2: StatusCode
    private val headers2: ProtocolVersion
    private val urlInfo: Timestamp
    private val redirectInfo: Timestamp
    private val body: ContentConverterTarget
    private val attributes: ProviderHolder2

    init {
        this.call = call
        // The response data's call context becomes this response's coroutine context.
        this.coroutineContext = responseData.callContext
        this.status2 = responseData.statusCode
        this.headers2 = responseData.version
        this.urlInfo = responseData.requestTime
        this.redirectInfo = responseData.responseTime
        val content = responseData.body
        // Any other body, including null, becomes ContentConverterTarget.empty, so getBody2 never
        // returns null.
        this.body = if (content is ContentConverterTarget) content else ContentConverterTarget.empty
        this.attributes = responseData.headers
    }

    override fun getAttributes(): ProviderHolder2 {
        return attributes
    }

    override fun getRequest(): HttpBody {
        return call
    }

    override fun getBody2(): ContentConverterTarget {
        return body
    }

    override fun getUrlInfo(): Timestamp {
        return urlInfo
    }

    override fun getRedirectInfo(): Timestamp {
        return redirectInfo
    }

    override fun getStatus2(): StatusCode {
        return status2
    }

    override fun getHeaders2(): ProtocolVersion {
        return headers2
    }
}
