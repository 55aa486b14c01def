/*
 * Lets an observer read an HTTP response body while the same body still flows down the pipeline.
 * Responses rejected by the configured filter pass through unchanged. Otherwise the body is copied
 * into two buffered channels: one backs a response handed to the observer, launched on the client
 * scope, and the other backs the response passed on. The observer runs in the call's context
 * element when one exists.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.launch

class ObserverInstallJob(
    val config: ResponseObserverPlugin,
    val scope: ClientScope,
) {

    suspend operator fun invoke(subject: SubjectContextScope, response: HttpResponse2) {
        val requestFilter = config.filter
        if (requestFilter != null && !requestFilter(response.call)) return

        val shared = response.content

        // The body is copied into two channels: one for the observer, one for the rest of the pipeline
        val observerToBody = BufferedContentChannel(true, BufferPools.defaultPool, 8)
        val observerCallCtx = BufferedContentChannel(true, BufferPools.defaultPool, 8)

        response.launch {
            ChannelCopyCoroutine(shared, observerToBody, observerCallCtx).run()
        }.invokeOnCompletion(ChannelCloseHandler(observerToBody, observerCallCtx))

        val newResponse = CallWrapping.withContent(response.call, observerCallCtx).response
        val observerResponse = CallWrapping.withContent(response.call, observerToBody).response

        val observerContext = coroutineContext[CallContextElement] ?: EmptyCoroutineContext
        scope.launch(observerContext) {
            ObserverJob(observerResponse, config).run()
        }
        // The pipeline continues with the copied response without waiting for the observer job.
        subject.proceedWith(newResponse)
    }

    class ObserverJob(
        private val response: HttpResponse2,
        private val config: ResponseObserverPlugin,
    ) {
        suspend fun run() {
            // Failures of the observer must not affect the response
            runCatching {
                config.observer(response)
            }
            val content = response.content
            // Any body the observer left unread is discarded, and errors from discarding are
            // ignored as well.
            if (!content.isClosedForRead) {
                runCatching {
                    content.discard()
                }
            }
        }
    }
}
