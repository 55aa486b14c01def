/*
 * Callback that ignores its argument, calls owner.a.b(), then releases surface unless it equals
 * retainedSurface.
 */
package unnamed

import android.view.Surface

class SurfaceReleaser(
    @JvmField val owner: EZ3,
    @JvmField val surface: Surface,
    @JvmField val retainedSurface: Surface
) : (Surface?) -> Unit {
    override fun invoke(value: Surface?) {
        owner.a.b()
        if (surface != retainedSurface) {
            surface.release()
        }
    }
}
