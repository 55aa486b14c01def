/*
 * Contract for a watch connection: a stream of connection states plus suspending calls for
 * readiness and requests.
 */
package unnamed

import kotlin.time.Duration.Companion.seconds

interface StreamController {

    fun getStates(): ValueStream<WatchConnectionState>

    suspend fun process(request: ReportAppInfo.Request): Any?

    suspend fun awaitReady()

    suspend fun submitRequest(command: WatchCommand): Any?

    companion object {
        // Six seconds expressed in milliseconds, which is 6000.
        val DEFAULT_TIMEOUT: Long = 6.seconds.inWholeMilliseconds
    }
}
