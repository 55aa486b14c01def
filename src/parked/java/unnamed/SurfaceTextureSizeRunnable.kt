/*
 * Applies a new frame size to the view's renderer and the texture buffer, then restarts rendering.
 * It does nothing if the renderer is paused or now holds a different texture.
 */
package unnamed

import android.graphics.SurfaceTexture
import com.ralvevan.facerrel.ui.compose.aicreation.AiCreationFieldView

class SurfaceTextureSizeRunnable(val view: AiCreationFieldView, val texture: SurfaceTexture, val width: Int, val height: Int) :
	Runnable {
	override fun run() {
		val renderer = view.renderer
		if (renderer.paused || renderer.surfaceTexture !== texture) return

		renderer.frameWidth = width
		renderer.frameHeight = height
		texture.setDefaultBufferSize(width, height)
		renderer.restartRendering()
	}
}
