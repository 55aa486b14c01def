/*
 * Models a layer as either a no-op object or a SurfaceControl wrapper that can hand out a drawable
 * Surface, move under another layer or leave the hierarchy. Each change goes through a short-lived
 * SurfaceControl.Transaction, which is applied and then closed by use.
 */
package unnamed

import android.view.Surface
import android.view.SurfaceControl

sealed interface SurfaceLayer {

    fun createSurface(): Surface?

    fun detach()

    fun reparent(newParent: SurfaceLayer): Boolean

    /**
     * Returns null and false, so callers can tell that nothing was created or moved.
     */
    object EmptySurfaceLayer : SurfaceLayer {

        override fun createSurface(): Surface? {
            return null
        }

        override fun detach() {
        }

        override fun reparent(newParent: SurfaceLayer): Boolean {
            return false
        }
    }

    class SurfaceControlLayer(val surfaceControl: SurfaceControl) : SurfaceLayer {

        override fun createSurface(): Surface? {
            return Surface(surfaceControl)
        }

        override fun detach() {
            SurfaceControl.Transaction().use { it.reparent(surfaceControl, null).apply() }
        }

        override fun reparent(newParent: SurfaceLayer): Boolean {
            // A control that is no longer valid is left alone, and the method reports false.
            if (!surfaceControl.isValid) {
                return false
            }
            SurfaceControl.Transaction().use {
                // newParent must be a SurfaceControlLayer, or the cast throws.
                it.reparent(surfaceControl, (newParent as SurfaceControlLayer).surfaceControl).apply()
            }
            return true
        }

        constructor(parent: SurfaceLayer, width: Int, height: Int, name: String) : this(
            SurfaceControl.Builder()
                .setName(name)
                .setBufferSize(width, height)
                .setParent((parent as SurfaceControlLayer).surfaceControl)
                .build()
        ) {
            // A layer built this way is made visible as soon as it is created.
            SurfaceControl.Transaction().use { it.setVisibility(surfaceControl, true).apply() }
        }
    }
}
