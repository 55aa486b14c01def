/*
 * Draws subclass content into a region anchored at the top-left corner of the draw scope, after
 * applying alpha, a colour filter and the layout direction. Each draw compares the requested
 * values with the last ones it stored. A subclass can take over alpha and the filter through the
 * apply hooks. Otherwise they are set on a lazily created paint, and the content is drawn through
 * a saved layer that uses that paint. The caller passes the size, and the region is inset for
 * drawing and restored afterwards.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

abstract class ViewportPainter {
    abstract val intrinsicSize: Long

    @JvmField
    var painter: PaintWrapper? = null

    /**
     * True when the content must be drawn through a layer with painter; it is set by the most
     * recent alpha or filter change that is not the default.
     */
    @JvmField
    var hasPainter: Boolean = false

    @JvmField
    var alpha: Float = DefaultAlpha

    @JvmField
    var colorFilter: ColorFilterHolder? = null

    @JvmField
    var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    init {
        // Draw callback that is created but never stored.
        val drawLambda: DrawScope.() -> Unit = { drawContent() }
    }

    /**
     * Returning true means the subclass has applied the alpha itself, so the paint is left alone;
     * applyColorFilter works the same way.
     */
    open fun applyAlpha(alpha: Float): Boolean = false

    open fun applyColorFilter(colorFilter: ColorFilterHolder?): Boolean = false

    open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection) {}

    fun draw(
        drawScope: DrawScope,
        size: Size,
        alpha: Float,
        colorFilter: ColorFilterHolder?
    ) {
        if (this.alpha != alpha) {
            if (!applyAlpha(alpha)) {
                if (alpha == DefaultAlpha) {
                    painter?.alpha = alpha
                    hasPainter = false
                } else {
                    (painter ?: createAndroidPaint().also { painter = it }).alpha = alpha
                    hasPainter = true
                }
            }
            this.alpha = alpha
        }

        if (this.colorFilter != colorFilter) {
            if (!applyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    painter?.colorFilter = null
                    hasPainter = false
                } else {
                    (painter ?: createAndroidPaint().also { painter = it }).colorFilter = colorFilter

                    hasPainter = true
                }
            }
            this.colorFilter = colorFilter
        }

        val layoutDirection = drawScope.layoutDirection
        if (this.layoutDirection != layoutDirection) {
            onLayoutDirectionChanged(layoutDirection)
            this.layoutDirection = layoutDirection
        }

        // Inset the right and bottom edges so the content is anchored to the upper-left corner.
        val translateX = (drawScope.size.width - size.width)
        val translateY = (drawScope.size.height - size.height)
        drawScope.drawContext.transform.inset(
            0f,
            0f,
            translateX,
            translateY
        )
        try {
            // Nothing is drawn when alpha is zero or the size is empty, but the inset is still
            // undone.
            if (alpha > 0 && size.width > 0f && size.height > 0f) {
                if (hasPainter) {
                    val bounds = Rect(Offset.Zero, Size(size.width, size.height))
                    val canvas = drawScope.drawContext.canvas
                    val paint = painter ?: createAndroidPaint().also { painter = it }
                    try {
                        canvas.saveLayer(bounds, paint)
                        drawScope.drawContent()
                    } finally {
                        canvas.restore()
                    }
                } else {
                    drawScope.drawContent()
                }
            }
        } finally {
            // Negating the same amounts restores the transform, and the finally block does this
            // even if drawing throws.
            drawScope.drawContext.transform.inset(-0f, -0f, -translateX, -translateY)
        }
    }

    abstract fun DrawScope.drawContent()
}
