package unnamed

import com.ralvevan.facerrel.lib.engine.BaseWatchfaceRenderService

internal class SurfaceEventHandler(
    private val engine: BaseWatchfaceRenderService.RenderEngine,
    private val service: BaseWatchfaceRenderService
) : EventListener {

    override fun onSurfaceEvent(event: TapEvent) {
        // Without a surface holder there is no frame to read, so the event is dropped before
        // anything else runs.
        if (engine.surfaceHolder == null) {
            return
        }
        val rect = engine.surfaceHolder.surfaceFrame
        val left = rect.left
        val defaultState = BaseWatchfaceRenderService.DEFAULT_STATE
        // Handling the event always ends in a NullPointerException.
        throw NullPointerException()
    }
}
