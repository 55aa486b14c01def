/*
 * Holds at most one pending render task; each task draws a render target onto a canvas and may
 * throw InterruptedException.
 */
package unnamed

import android.graphics.Canvas
import java.util.concurrent.atomic.AtomicReference

abstract class RenderHost {
    val pendingTask = AtomicReference<RenderTask?>()

    abstract inner class RenderTask(val renderer: RenderTarget, val canvas: Canvas) {
        @Throws(InterruptedException::class)
        abstract fun execute()

    }

}
