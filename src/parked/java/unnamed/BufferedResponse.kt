/*
 * A call whose body is already in memory: init wraps the request and response, and it reports
 * itself complete and serves the stored bytes.
 */
package unnamed

class BufferedResponse(
    client: ClientScope,
    request: HttpRequest,
    response: HttpResponse2,
    val responseBody: ByteArray,
) : ComposeCursor(client) {

    init {
        this.request = CallRequest(this, request)
        this.response = CallResponse(this, responseBody, response)
    }

    val complete: Boolean = true

    override fun isComplete() = complete
    override fun readBody() = ComposeNothing.wrap(responseBody)
}
