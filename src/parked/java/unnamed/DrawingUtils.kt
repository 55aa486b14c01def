/*
 * Fills a shape outline with one colour on a ShapeDrawScope, picking the draw call by outline
 * kind. Float pairs are packed into a Long with the raw bits of the first in the high 32 bits and
 * the second in the low 32 bits. packSize returns the width as right minus left and the height as
 * bottom minus top; bounds 10, 20, 110, 70 give 100 by 50.
 */
package unnamed

object DrawingUtils {

    @JvmStatic
    fun ShapeDrawScope.drawShape(outline: ShapeOutline, color: Long) {
        val fill = FillStyle.FILL
        when (outline) {
            is ShapeOutline.Rectangle -> {
                val rect = outline.rect
                // Masking the low half with 0xffffffffL stops a negative top's sign-extended bits
                // from overwriting the packed left value.
                drawRect(
                    color,
                    (rect.left.toRawBits().toLong() shl 32) or (rect.top.toRawBits().toLong() and 0xffffffffL),
                    rect.packSize(),
                    1f,
                    fill,
                    null,
                    3
                )
            }

            is ShapeOutline.Rounded -> {
                // Only the top-left x radius is read: shr 32 brings the high half down and toInt
                // keeps those bits, so corners with other radii are still drawn with it.
                val roundRect = outline.roundRect

                // The horizontal radius of the top-left corner, used for every corner.
                val cornerRadius = Float.fromBits((roundRect.topLeftRadius shr 32).toInt())
                val path = outline.path
                // A precomputed path, when present, is drawn instead of the rounded rectangle.
                if (path != null) {
                    drawPath(
                        path,
                        color,
                        1f,
                        fill
                    )
                } else {
                    // The radius is packed into both halves to give equal x and y radii; a radius
                    // of 8f yields identical high and low bit patterns.
                    drawRoundRect(
                        color,
                        (roundRect.left.toRawBits().toLong() shl 32) or (roundRect.top.toRawBits().toLong() and 0xffffffffL),
                        (roundRect.width().toRawBits().toLong() shl 32) or (roundRect.height().toRawBits().toLong() and 0xffffffffL),
                        (cornerRadius.toRawBits().toLong() shl 32) or (cornerRadius.toRawBits().toLong() and 0xffffffffL),
                        fill
                    )
                }
            }
            is ShapeOutline.Generic -> {
                drawPath(
                    outline.path,
                    color,
                    1f,
                    fill
                )
            }
        }
    }

    /**
     * Packs the width and height of the bounds into a single value.
     */
    @JvmStatic
    fun Bounds.packSize(): Long =
        ((right - left).toRawBits().toLong() shl 32) or ((bottom - top).toRawBits().toLong() and 0xffffffffL)
}
