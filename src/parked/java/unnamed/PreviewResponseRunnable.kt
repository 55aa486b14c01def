/*
 * Delivers a preview outcome over the renderer's bridge, but only while the renderer is not
 * released and this request is still the pending one. It clears pendingCall, then sends
 * previewResponse if both response and json exist, otherwise previewFailure, tagged with name.
 */
package unnamed

import com.ralvevan.facerrel.renderer.RenderOutput
import com.ralvevan.facerrel.renderer.WatchfaceRenderer

class PreviewResponseRunnable(
  val renderer: WatchfaceRenderer,
  val request: PreviewResult,
  timeMillis: Long,
  val response: RenderOutput.RenderedResponse?,
  val json: JsonObject?,
  val name: String,
) : Runnable {
  override fun run() {
    val renderer = this.renderer
    val request = this.request
    val response = this.response
    val json = this.json
    val responseId = name
    if (!renderer.isReleased) {
      // Identity check: if a newer request has replaced pendingCall, this run does nothing.
      if (renderer.pendingCall?.second === request) {
        renderer.pendingCall = null
        if (response != null && json != null) {
          renderer.sendBridgeMessage("previewResponse", responseId, PreviewResponseBuilder(2, response, json))
        } else {
          renderer.sendBridgeMessage("previewFailure", responseId, PreviewFailure(5))
        }
      }
    }
  }
}
