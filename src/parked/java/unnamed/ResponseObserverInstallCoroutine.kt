/*
 * Tees a response body so an observer plugin can read it while the pipeline continues. The body is
 * copied into two channels, and each channel is wrapped in a new response. The observer copy is
 * handled in a client coroutine, while the pipeline copy is passed on through update.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext

suspend fun ContextualSource.ResponseObserverInstallCoroutine(
    response: HttpResponse,
    plugin: ResponseBodyInterceptor,
    client: HttpClient,
) {
    val body = response.body
    val bufferPool = BufferPools.defaultPool
    val observerChannel = ByteChannel(true, bufferPool, 8)
    val pipelineChannel = ByteChannel(true, bufferPool, 8)
    // Copies the original body into both channels.
    response.launch {
        body.copyToBoth(observerChannel, pipelineChannel)
    }.invokeOnCompletion { error ->
        if (error != null) {
            observerChannel.cancel(error)
            pipelineChannel.cancel(error)
        } else {
            observerChannel.flushAndClose()
            pipelineChannel.flushAndClose()
        }
    }
    val pipelineResponse = ResponseAdapterAttributeKey.create(response.request, pipelineChannel).build()
    val observerResponse = ResponseAdapterAttributeKey.create(response.request, observerChannel).build()
    // Uses the caller's ObserverContext element if there is one, and otherwise an empty context.
    val dispatcher = kotlin.coroutines.coroutineContext[ObserverContext.Key] ?: EmptyCoroutineContext
    client.launch(dispatcher) {
        try {
            // Any failure in the handler is swallowed, so it cannot affect the pipeline response.
            plugin.handler(observerResponse)
        } catch (_: Throwable) {
        }
        // Whatever the handler left unread is discarded, so the observer channel is drained.
        if (!observerResponse.body.isClosed) {
            observerResponse.body.discard()
        }
    }
    update(pipelineResponse)
}
