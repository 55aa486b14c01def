/*
 * Runnable that executes a render request through the renderer's loader, decodes the response
 * bytes as UTF-8 JSON, and posts the outcome to the renderer's handler as a
 * PreviewResponseRunnable. run lets no Exception escape: a failed request posts a null response,
 * and a body that cannot be parsed or is not a JSON object posts null JSON. The start time and
 * cache key are passed through unchanged.
 */
package unnamed

import android.os.Handler
import com.ralvevan.facerrel.renderer.RendererHttpClient
import com.ralvevan.facerrel.renderer.WatchfaceRenderer

class PreviewFetchTask(
    private val renderer: WatchfaceRenderer,
    private val request: PreviewResult,
    private val startTime: Long,
    private val cacheKey: String
) : Runnable {
    override fun run() {
        var response: RendererHttpClient.RenderedResponse? = null
        try {
            response = renderer.loader.execute(request)
        } catch (e: Exception) {
            // a failed request is posted without a response
        }

        val parsedJson: JsonObject? = try {
            response?.bytes?.let { bytes ->
                JsonCodec.instance.parse(bytes.toString(Charsets.UTF_8)) as? JsonObject
            }
        } catch (e: RuntimeException) {
            null
        }

        renderer.handler.post(
            PreviewResponseRunnable(
                renderer,
                request,
                startTime,
                response,
                parsedJson,
                cacheKey
            )
        )
    }
}
