/*
 * Creates one Surface from the given SurfaceTexture at construction and hands it out through a
 * ValueHolder wired to a callback on this object.
 */
package unnamed

import android.graphics.SurfaceTexture
import android.view.Surface

class SurfaceTextureHolder(
    val surfaceTexture: SurfaceTexture
) : SurfaceProvider {

    val surfaceHolder = ValueHolder<Surface>(HolderCallback(this, 1))
    var released: Boolean = false

    init {
        surfaceHolder.set(Surface(surfaceTexture))
    }

    override fun holder(): ValueHolder<Surface> {
        return surfaceHolder
    }


}
