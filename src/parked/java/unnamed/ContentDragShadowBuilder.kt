/*
 * Sizes and paints a drag shadow from a packed size and a draw block. onProvideShadowMetrics
 * unpacks the size into whole pixels and centers the touch point. onDrawShadow wraps the platform
 * canvas and points a new draw scope's params at that canvas and this density. It then runs
 * drawBlock and puts the old params back.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Point
import android.view.View

/**
 * A DragShadowBuilder that wraps the shadow [Canvas] for a draw scope and invokes the [drawBlock]
 * onto it.
 */
class ContentDragShadowBuilder(
    @JvmField val density: Density,
    @JvmField val packedSize: Long,
    @JvmField val drawBlock: ContentDrawScope.() -> Unit,
) : View.DragShadowBuilder() {
    override fun onProvideShadowMetrics(shadowSize: Point, shadowTouchPoint: Point) {
        // The high 32 bits hold the width's float bits and the low 32 bits hold the height's; each
        // is divided by density.density before roundToPx, so 300f at density 2f passes 150f.
        val width = density.roundToPx(Float.fromBits((packedSize shr 32).toInt()) / density.density)
        val height =
            density.roundToPx(Float.fromBits((packedSize and 0xffffffffL).toInt()) / density.density)
        shadowSize.set(width, height)
        // Integer division, so a 301-pixel width puts the touch point at 150.
        shadowTouchPoint.set(width / 2, height / 2)
    }

    override fun onDrawShadow(canvas: Canvas) {
        val drawScope = CanvasDrawScope()
        val layoutDirection = LayoutDirection.Ltr
        val defaultCanvas: Canvas = DefaultCanvas.instance
        val wrappedCanvas = WrappedCanvas()
        wrappedCanvas.nativeCanvas = canvas
        val drawParams = drawScope.drawParams
        // Remember the current draw parameters so they can be restored after drawing
        val previousDensity = drawParams.density
        val previousLayoutDirection = drawParams.layoutDirection
        val previousCanvas = drawParams.canvas
        val previousSize = drawParams.size
        drawParams.density = density
        drawParams.layoutDirection = layoutDirection
        drawParams.canvas = wrappedCanvas
        // The block sees the packed float size as given, not the rounded width and height.
        drawParams.size = packedSize
        wrappedCanvas.save()
        drawScope.drawBlock()
        wrappedCanvas.restore()
        drawParams.density = previousDensity
        drawParams.layoutDirection = previousLayoutDirection
        drawParams.canvas = previousCanvas
        drawParams.size = previousSize
    }
}
