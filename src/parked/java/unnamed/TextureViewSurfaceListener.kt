/*
 * Follows a TextureView's surface lifecycle. When a surface becomes available it is wrapped in a
 * SurfaceTextureHolder, and if a listener is set, a coroutine is launched to collect from that
 * holder. On destroy, the holder's surface is released at most once.
 */
package unnamed

import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.view.TextureView

class TextureViewSurfaceListener(
    scope: CoroutineScope2
) : AbstractHandler(scope),
    TextureView.SurfaceTextureListener {
    @JvmField
    val transformMatrix = Matrix()
    @JvmField
    var surfaceHolder: SurfaceTextureHolder? = null

    override fun onSurfaceTextureAvailable(
        surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        val holder = SurfaceTextureHolder(surfaceTexture)
        surfaceHolder = holder
        // No explicit size is ever set, so the default buffer size is kept.
        val size = IntSize2.Zero
        if (size != IntSize2.Zero) {
            surfaceTexture.setDefaultBufferSize(size.width, size.height)
        }
        if (listener != null) {
            // UNDISPATCHED runs the collector on the calling thread until its first suspension, so
            // it starts before this callback returns.
            job =
                CoroutineBuilders.launch(
                    context,
                    start = CoroutineStart2.UNDISPATCHED,
                    block = SurfaceTextureCollector(this, holder, null)
                )
        }
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        val size = IntSize2.Zero
        if (size != IntSize2.Zero) {
            surfaceTexture.setDefaultBufferSize(size.width, size.height)
        }
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        val holder = surfaceHolder
        // The released flag stops a repeated destroy callback from releasing the same surface
        // twice.
        if (holder != null && !holder.released) {
            holder.surface.release()
            holder.released = true
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself, leaving that
        // to the client.
        return false
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }
}
