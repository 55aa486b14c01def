/*
 * This runs only when the request carries a download progress listener. It wraps the response body
 * so reads can be observed along with the content length, then emits the rebuilt response.
 */
package unnamed

public suspend fun handleBodyProgress(scope: SubjectContextScope, response: HttpResponse2) {
    val progressListener = response.call.request.attributes
        .getOrNull(TransferAttributeKeys.downloadProgressListenerKey) ?: return

    val content = response.content
    val sourceCtx = response.coroutineContext
    // A missing header gives null. A header value that is not numeric makes toLong throw.
    val contentLength = response.headers.get("Content-Length")?.toLong()

    val loggedContent = KtorCallContext.observe(content, sourceCtx, contentLength, progressListener)

    val finalChannel = ReadChannelSupport.replaceContent(response.call, loggedContent).response

    scope.emitTo(finalChannel)
}
