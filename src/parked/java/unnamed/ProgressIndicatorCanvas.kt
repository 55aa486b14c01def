/*
 * Normalizes the progress state, maps it to a horizontal position and draws a narrow vertical
 * gradient strip there. The strip is rotated 18 degrees about that position and half the height.
 * The canvas is saved before the transform, and the finally block restores it with the size
 * captured beforehand, so that step runs even when drawing throws.
 */
package unnamed

// Draws a rotated shimmer band whose horizontal position follows the progress.
class ProgressIndicatorCanvas(
    @JvmField val progressState: MutableState<Float>,
    @JvmField val min: Float,
    @JvmField val max: Float
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        // Maps the value into 0..1. With min 0, max 100 and a value of 25 this gives 0.25, and
        // values outside the range clamp to 0 or 1.
        val progress = (((progressState.value as Number).toFloat() - min) / (max - min)).coerceIn(0.0f, 1.0f)
        val flashSpanWidth = drawScope.toPx(60)
        // The strip is at least toPx(90) tall and grows with the area's height (the low 32 bits of
        // size): a height of 200 gives 250.
        val diameter = Math.max(
            drawScope.toPx(90),
            Float.fromBits((drawScope.size() and 0xffffffffL).toInt()) * 1.25f
        )
        val startOffset = -drawScope.toPx(80)
        val width = Float.fromBits((drawScope.size() shr 32).toInt())
        // Moves the strip's center from -toPx(80) at progress 0 to width + toPx(156) - toPx(80) at
        // progress 1, so it enters from left of the area and leaves past its right edge.
        val spinAngle = (drawScope.toPx(156) + width) * progress + startOffset
        val drawContext = drawScope.drawContext()
        val previousSize = drawContext.size()
        drawContext.canvas().save()
        try {
            val transform = drawContext.transform
            val pivotY = Float.fromBits(
                ((transform.drawContext as CanvasScope.DrawContext).size() and 0xffffffffL).toInt()
            ) / 2.0f
            // Offsets and sizes are packed as x in the high and y in the low 32 bits.
            transform.rotate(
                (pivotY.toRawBits().toLong() and 0xffffffffL) or (spinAngle.toRawBits().toLong() shl 32),
                18.0f
            )
            val centerY = Float.fromBits((drawScope.size() and 0xffffffffL).toInt()) / 2.0f
            val transparent = Color.transparent
            val colors = listOf(
                Color(transparent),
                Color(Color.withAlpha(Color.white, 0.16f)),
                Color(transparent)
            )
            val halfSpan = flashSpanWidth / 2.0f
            val flashX = spinAngle - halfSpan
            val start = (flashX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL)
            val end = ((spinAngle + halfSpan).toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL)
            // The gradient runs horizontally across the strip, transparent at both edges and 16%
            // white at its center.
            val flashBrush = LinearGradient(colors, null, start, end)
            val top = Float.fromBits((drawScope.size() and 0xffffffffL).toInt()) / 2.0f - diameter / 2.0f
            val topLeft = (flashX.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
            // The size puts flashSpanWidth in the high bits as width and diameter as height, so
            // the rectangle is a tall strip centered vertically.
            DrawScope.drawRect(
                drawScope,
                flashBrush,
                topLeft,
                (diameter.toRawBits().toLong() and 0xffffffffL) or (flashSpanWidth.toRawBits().toLong() shl 32),
                0.0f,
                null,
                120
            )
        } finally {
            DrawContexts.restore(drawContext, previousSize)
        }
    }
}
