package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction

import android.annotation.TargetApi
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/**
 * A RenderInstruction implementation that saves a new Canvas layer over the given bounds
 * at full opacity.
 */
@TargetApi(value = 21)
class SaveCanvasLayerInstruction(private val bounds: RectF?) : CanvasRenderInstruction {

    /**
     * The paint argument is not used. Each call pushes a save that a later restore must balance.
     */
    override fun render(canvas: Canvas, paint: Paint) {
        // An alpha of 255 means fully opaque. A null bounds makes the layer cover the whole
        // canvas.
        canvas.saveLayerAlpha(bounds, 255);
    }

}
