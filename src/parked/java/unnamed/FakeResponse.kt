/*
 * Records live HTTP responses into a ResponseStore and replays them later as fake responses.
 * captureResponse reads the whole body and stores a ScoredItem under the request URL.
 * proceedWithFakeResponse wraps that item's stored fields in an HttpResponse whose content() and
 * call() throw. It hands that response and the saved bytes to ResponseReceiverImpl.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

fun ScoredItem.proceedWithFakeResponse(client: HttpClient, request: WatchfaceScope, responseContext: CoroutineContext): HttpResponse {
    val respInfo = this;
    val response = object: HttpResponse {
        val requestData = respInfo.requestData;
        val responseBody = respInfo.responseBody;
        val responseCookies = respInfo.responseCookies;
        val responseHeaders = respInfo.responseHeaders;
        val responseStatus = respInfo.responseStatus;
        override val coroutineContext = responseContext;
        override fun status(): ProviderHolder2 { return responseStatus; }
        override fun content(): ContentChannel {
                // A fake response has no content channel.
                throw IllegalStateException("This is a fake response");
            }
            override fun cookies(): ResponseMetadata { return responseCookies; }
            override fun headers(): ResponseMetadata { return responseHeaders; }
            override fun request(): RequestData { return requestData; }
            override fun body(): ResponseBodyData { return responseBody; }

            override fun call(): HttpBody {

                throw IllegalStateException("This is a fake response");
            }
        };
    // The saved body bytes go along because this response has no content channel to read them
    // from.
    return ResponseReceiverImpl(client, request, response, respInfo.bodyBytes).response();
}


suspend fun captureResponse(
    td: ResponseStore, response: HttpResponse, map: Map<String, String>
): ScoredItem {
    val url_filepath = response.call().request().url;
    // readRemaining with Long.MAX_VALUE drains the channel, so the body is taken before the
    // response is completed below.
    val byteArray = PacketReader.readBytes(response.content().readRemaining(Long.MAX_VALUE));
    ResponseTextReader.complete(response)
    var url_addr = response.call().request().url;
    var w = ScoredItem(url_addr, response.request(), response.cookies(), response.headers(), response.body(), Logger5.expiresAt(response), response.status(), map, byteArray);


    // The item is stored under the URL that was read before the body was consumed.
    td.store(url_filepath, w);
    return w;
}
