/*
 * Applies binding, readiness and priority to a renderer host view and refreshes it. The status
 * callback is detached first and attached again only after the refresh.
 */
package unnamed

import com.ralvevan.facerrel.renderer.FaceRendererCore
import com.ralvevan.facerrel.renderer.WatchfaceRendererHostView

class WatchfaceBinder(
    val binding: FaceRendererCore.Binding,
    val enabled: Boolean,
    val options: WatchfaceOptions,
    val mode: Int,
    val onStatus: ((WatchfaceRendererCore.Status) -> Unit)?,
) : Function1<WatchfaceRendererHostView, Unit> {
    override fun invoke(host: WatchfaceRendererHostView) {
        host.onStatus = null
        val ready = enabled && options.isActive
        // The cache is dropped only when a different binding instance arrives; reapplying the same
        // one keeps it.
        if (host.binding !== binding) {
            host.cache = null
        }
        host.binding = binding
        host.ready = ready
        host.priority = mode
        host.refresh()
        host.onStatus = onStatus
    }
}
