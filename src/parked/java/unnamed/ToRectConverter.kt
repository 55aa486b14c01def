/*
 * Copies a PixelBounds' four edges into a PixelRect, keeping their order.
 */
package unnamed

object ToRectConverter {
    fun toRect(bounds: PixelBounds): PixelRect = with(bounds) {
        PixelRect(left, top, right, bottom)
    }
}
