/*
 * Wraps a DrawParamsState so that drawing calls and canvas transforms go to its canvas. Insets
 * also shrink the state's stored size, which the helper shares with every other user of that
 * state.
 */
package unnamed

internal class DrawScopeHelper @PublishedApi internal constructor(val drawScope: DrawParamsState) {

    inline fun drawBrush(brush: Brush) {
        drawScope.canvas.drawBrush(brush)
    }

    inline fun drawRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        color: Int
    ) = drawScope.canvas.drawRect(
        left,
        top,
        right,
        bottom,
        color
    )

    /**
     * The four values act as insets. For a size of 100x80 with left 10, right 20, top 5 and bottom
     * 15, the new size is 70x60 and the canvas then moves by (10,5). A negative result goes to
     * ErrorReporter.
     */
    inline fun resizeAtOffset(left: Float, top: Float, right: Float, bottom: Float) {
        val canvas = drawScope.canvas
        val widthChange = (drawScope.size.width) - (left + right)
        val heightChange = (drawScope.size.height) - (top + bottom)
        if (!(widthChange >= 0f && heightChange >= 0f)) {
            ErrorReporter.report("Width and height must be greater than or equal to zero")
        }
        drawScope.size = Size(widthChange, heightChange)
        canvas.translate(left, top)
    }

    inline fun translate(left: Float, top: Float) {
        drawScope.canvas.translate(left, top)
    }

    /**
     * The canvas turns about the point (size.width, size.height), so 100x50 pivots at (100,50).
     * The translate, rotate and translate-back order keeps that point fixed.
     */
    inline fun rotateAroundCenter(size: Size, degree: Float) {
        val canvas = drawScope.canvas
        val pivotX = size.width
        val pivotY = size.height
        canvas.translate(pivotX, pivotY)
        canvas.rotate(degree)
        canvas.translate(-pivotX, -pivotY)
    }

    /**
     * Scales about the same pivot point as the rotation, using the same translate order.
     */
    inline fun scaleAroundCenter(scaleX: Float, scaleY: Float, size: Size) {
        val canvas = drawScope.canvas
        val pivotX = size.width
        val pivotY = size.height
        canvas.translate(pivotX, pivotY)
        canvas.scale(scaleX, scaleY)
        canvas.translate(-pivotX, -pivotY)
    }
}
