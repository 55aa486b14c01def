/*
 * Receives web messages for a watchface renderer and acts on them only after a version-1
 * bridgeReady handshake on the renderer's current port and document. After that, previewRequest
 * starts at most one pending preview fetch on the executor, previewAbort cancels the matching
 * pending call, and rendererEvent payloads go through parseRuntimeMessage. The parsed events are
 * then forwarded to the core's callbacks when the renderer's session is still the active one.
 * renderer.pendingCall is the shared state that links request, abort and the fetch task.
 */
package unnamed

import android.os.SystemClock
import android.webkit.WebMessage
import android.webkit.WebMessagePort
import com.ralvevan.facerrel.renderer.FaceRendererCore
import com.ralvevan.facerrel.renderer.ParsedResult
import com.ralvevan.facerrel.renderer.RendererCallbacks
import com.ralvevan.facerrel.renderer.WatchfaceCommandBridge
import com.ralvevan.facerrel.renderer.WatchfaceRenderer

class BridgeMessageListener(
    val renderer: WatchfaceRenderer,
) : WebMessagePort.WebMessageCallback() {

    override fun onMessage(port: WebMessagePort, message: WebMessage?) {

        // The identity check drops late messages from a port that has since been replaced.
        if (renderer.closed || port !== renderer.messagePort) return

        val data = message?.data ?: return

        // Oversized data fails the whole channel instead of being skipped: 70001 characters fails,
        // 70000 passes.
        if (data.length > 70000) {
            renderer.notifyChannelFailure()
            return
        }

        // A RuntimeException from parsing, or a result that is not pi1, ends handling without any
        // reply.
        val bridgeMessage = try {
            vh1.d.g(data) as? pi1
        } catch (exception: RuntimeException) {
            null
        } ?: return

        if (WatchfaceRenderer.stringValue(bridgeMessage, "documentId") != renderer.documentId) return

        // Until the handshake, any message other than bridgeReady whose version text is "1" fails
        // the channel.
        if (!renderer.channelReady) {

            if (
                WatchfaceRenderer.stringValue(bridgeMessage, "type") == "bridgeReady" &&
                bridgeMessage["version"]?.toString() == "1"
            ) {

                renderer.channelReady = true
                // Cancels the pending timeout so it cannot fire after a successful handshake.
                renderer.handler.removeCallbacks(renderer.timeoutTask)

            } else {

                renderer.notifyChannelFailure()

            }

            // The handshake message itself is never dispatched as a command.
            return
        }

        val type = WatchfaceRenderer.stringValue(bridgeMessage, "type") ?: return

        when (type) {

            "previewRequest" -> {

                val requestId = WatchfaceRenderer.stringValue(bridgeMessage, "id") ?: return

                if (!WatchfaceRenderer.ID_PATTERN.matches(requestId)) return

                val token = WatchfaceRenderer
                    .stringValue(bridgeMessage, "token")
                    ?.takeIf { WatchfaceRenderer.HASH_PATTERN.matches(it) }
                    ?: return

                // Only one preview runs at a time, and a second request gets previewFailure with
                // code 5 rather than being queued.
                if (renderer.pendingCall != null) {

                    renderer.evaluate(
                        name = "previewFailure",
                        requestId = requestId,
                        failure = PreviewFailureWriter(5),
                    )

                    return
                }

                // The timestamp is taken before loading and passed to the fetch task alongside the
                // call.
                val generation = SystemClock.elapsedRealtime()

                val call = try {

                    renderer.loader.load(token)

                } catch (exception: Exception) {

                    // A loader exception is reported with the same failure code 5 as a busy
                    // renderer.
                    renderer.evaluate(
                        name = "previewFailure",
                        requestId = requestId,
                        failure = PreviewFailureWriter(5),
                    )

                    return
                }

                // Stored before execute so that an abort or a second request arriving meanwhile
                // sees it.
                renderer.pendingCall = requestId to call

                renderer.executor.execute(PreviewFetchTask(renderer, call, generation, requestId))
            }

            "previewAbort" -> {

                val requestId = WatchfaceRenderer.stringValue(bridgeMessage, "id")

                // Only an abort whose id equals the pending request's id cancels anything.
                if (requestId != renderer.pendingCall?.first) return

                (renderer.pendingCall?.second as Cancellable?)?.cancel()

                renderer.pendingCall = null
            }

            "rendererEvent" -> {

                // Unlike the 70000 limit above, a payload over 65536 characters is dropped
                // silently.
                val payload = WatchfaceRenderer
                    .stringValue(bridgeMessage, "payload")
                    ?.takeIf { it.length <= 65536 }
                    ?: return

                val events = renderer.events
                val core = events.core
                // Runs before the core's session fields are read.
                FaceRendererCore.checkThread()
                val activeSessionId = core.activeSessionId
                val sessionId = events.sessionId

                // Events from a stale session, or received while the core has no runtime, are
                // ignored.
                if (activeSessionId != sessionId || core.runtime == null) return

                val result = parseRuntimeMessage(payload)
                val callbacks = core.callbacks

                when (result) {

                    is ParsedResult -> {

                        val event = result.event

                        if (event is RendererCallbacks.Event.FaceReady) {

                            // A FaceReady for a request other than the loading one is dropped, and
                            // FaceReady never reaches onEvent.
                            if (event.requestId == core.loadingRequestId) {
                                core.readyRequestId = event.requestId
                                core.onFaceReady(event.requestId)
                            }

                        } else {

                            callbacks.onEvent(event, sessionId)

                        }
                    }

                    // A null parse result matches no branch, so nothing is reported.
                    ConfigurationFailure -> callbacks.onConfigurationError(sessionId)
                }
            }
        }
    }
}

/**
 * Parses a runtime event payload into a [ParsedResult], [ConfigurationFailure],
 * or null when the payload is malformed or not of interest.
 */
private fun parseRuntimeMessage(payload: String): Any? {

    // Repeats the size limit so the function is bounded on its own.
    if (payload.length > 65536) return null

    // Only IllegalArgumentException is caught here, whereas onMessage catches any
    // RuntimeException.
    val message = try {
        vh1.d.g(payload) as? pi1
    } catch (exception: IllegalArgumentException) {
        null
    } ?: return null

    return when (WatchfaceCommandBridge.stringValue(message, "type")) {

        "runtimeReady" -> {

            // Uses -1 when version is missing, is not vi1, or has g() true.
            val version = (message["version"] as? vi1)
                ?.takeIf { !it.g() }
                ?.let { Vh1.f(it) }
                ?: -1

            val sources = message["sources"] as? zh1

            // True when any string entry of "sources" equals "data".
            val hasDataSource = sources != null && sources.a.any { element ->
                val primitive = element as? vi1
                primitive != null && primitive.g() && primitive.c() == "data"
            }

            ParsedResult(RendererCallbacks.Event.RuntimeReady(version, hasDataSource))
        }

        "error" -> {

            val category = WatchfaceCommandBridge.stringValue(message, "category")

            // A configuration error yields ConfigurationFailure whatever its requestId.
            if (category == "configuration") {

                ConfigurationFailure

            } else {

                // The requestId must have 1 to 128 characters, so an empty or 129-character id
                // makes the error yield null.
                val requestId = WatchfaceCommandBridge
                    .stringValue(message, "requestId")
                    ?.takeIf { it.length in 1..128 }

                if (requestId != null) {
                    // The flag is true only for the categories "unavailable" and "denied".
                    ParsedResult(
                        RendererCallbacks.Event.LoadFailed(
                            requestId,
                            category == "unavailable" || category == "denied",
                        )
                    )
                } else {
                    null
                }
            }
        }

        "faceReady" -> {

            val requestId = WatchfaceCommandBridge
                .stringValue(message, "requestId")
                ?.takeIf { it.length in 1..128 }
                ?: return null

            // Without timings the durations map is empty but FaceReady is still returned.
            val timings = message["timings"] as? pi1

            val event = RendererCallbacks.Event.FaceReady(requestId)

            // Keeps only finite durations between 0 and 300000 ms.
            val durations = listOf("fetchMs", "importMs", "resourcesMs", "frameMs").mapNotNull { key ->

                val value = (timings?.get(key) as? vi1)
                    ?.takeIf { !it.g() }
                    ?: return@mapNotNull null

                // Text from c() goes through FU2.d, and a null result or a value outside the range
                // skips that key.
                val number = FU2.d(value.c())
                    ?.takeIf {
                        val millis = it.toDouble()
                        !millis.isInfinite() && !millis.isNaN() && 0.0 <= millis && millis <= 300000.0
                    }
                    ?: return@mapNotNull null

                // Fractions are truncated: 12.7 becomes 12 and 300000.0 is kept, while 300000.5
                // was already dropped.
                key to number.toDouble().toLong()
            }.toMap()

            ParsedResult(event, durations)
        }

        else -> null
    }
}
