/*
 * Handles a tap event for a watch face render engine; it acts only once the engine has a surface
 * holder, reading the surface frame's left edge and the active render mode.
 */
package unnamed

import com.ralvevan.facerrel.lib.engine.BaseWatchfaceRenderService
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment

internal class SurfaceEventHandler(
    private val engine: BaseWatchfaceRenderService.RenderEngine,
    private val service: BaseWatchfaceRenderService
) {

    fun onSurfaceEvent(event: TapEvent) {
        // Without a surface holder there is no frame to read, so the event is dropped silently.
        if (engine.surfaceHolder == null) {
            return
        }
        val rect = engine.surfaceHolder.surfaceFrame
        val left = rect.left
        val defaultState = RenderEnvironment.RenderMode.ACTIVE
        // Handling the event always ends in a NullPointerException.
        throw NullPointerException()
    }
}
