/*
 * Copies the four edges of a PixelBounds into a new PixelRect.
 */
package unnamed

object RectMapper2 {
    @JvmStatic
    fun toIntRect(bounds: PixelBounds): PixelRect = PixelRect(
        bounds.left,
        bounds.top,
        bounds.right,
        bounds.bottom
    )
}
