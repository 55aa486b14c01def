package com.ralvevan.facerrel.lib.utils

/**
 * Face designs are laid out on a fixed design canvas; this scales them to the real canvas.
 */
object RenderScaleHelper {

    /** The side of the canvas that faces are designed on. */
    const val DESIGN_CANVAS_SIZE = 320f

    /**
     * How a face's design canvas relates to the screen: SCALE_280 faces were laid out for a
     * 280 px screen.
     */
    enum class CompatabilityMode(val designCanvasSize: Float) {
        SCALE_280(280f)
    }

    /**
     * The factor that maps the design canvas onto a canvas side of [canvasSize] pixels.
     */
    @JvmStatic
    fun calculateScaleFactor(canvasSize: Int, compatabilityMode: CompatabilityMode?): Float =
        canvasSize / (compatabilityMode?.designCanvasSize ?: DESIGN_CANVAS_SIZE)
}
