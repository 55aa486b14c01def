/*
 * A function whose result depends on kind. Kind 0 sizes a request builder to 130 by 130 and sets
 * the preset downsample strategy. Any other kind constructs the named viewfinder class from a
 * Context.
 */
package unnamed

import android.content.Context
import androidx.camera.viewfinder.compose.internal.`ViewfinderExternalSurfaceKt$ViewfinderExternalSurface$1$1$1`

class DownsampleFunction(val kind:Int): (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when(kind) {
        0 -> {
            val resized = (p1 as RequestBuilder)
                .override(130f.toInt(), 130f.toInt()) as RequestBuilder
            // The check runs before the option is set.
            Preconditions.checkNotNull(DownsampleStrategy.PRESET, "Argument must not be null")
            resized.set(DownsampleStrategy.OPTION, DownsampleStrategy.PRESET) as RequestBuilder
        }
        else -> {
            `ViewfinderExternalSurfaceKt$ViewfinderExternalSurface$1$1$1`(p1 as Context)
        }
    }
}
