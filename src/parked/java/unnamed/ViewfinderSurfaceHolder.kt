/*
 * Supplies a viewfinder surface. On API 29 and later it uses a Parented SurfaceSource, labelled
 * with this object's hash code. On older versions it uses Fallback, and the external surface is
 * used whenever no managed surface is available.
 */
package unnamed

import android.os.Build
import android.view.Surface

class ViewfinderSurfaceHolder(
    surface: Surface,
    width: Int,
    height: Int,
    parent: SurfaceSource,
) : SurfaceProvider {

    /**
     * Declared before init, so it is already assigned when init reads its surface.
     */
    val surfaceSource: SurfaceSource =
        if (Build.VERSION.SDK_INT >= 29) {
            SurfaceSource.Parented(parent, width, height, "ViewfinderExternalSurfaceHolder-${hashCode()}")
        } else {
            SurfaceSource.Fallback
        }

    override val surfaceState: SurfaceState<Surface>

    var released = false

    // Управляемая поверхность, а если её нет — внешняя; запрашивается один раз.
    init {
        val managedSurface = surfaceSource.surface ?: surface
        surfaceState = SurfaceState(SurfaceReleaser(this, managedSurface, surface, 0))
        surfaceState.update(managedSurface)
    }
}
