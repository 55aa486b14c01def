/*
 * Computes a packed popup position from anchor bounds, window size and popup size, falling back to
 * other anchor values when x or y overflows.
 */
package unnamed

class OffsetPositionProvider(val offset: Int) : Dd2 {

    public override fun a(anchorBounds: rd1, windowSize: Long, layoutDirection: ro1, popupContentSize: Long): Long {
        var x = anchorBounds.a + (anchorBounds.d() - popupContentSize.shr(32).toInt()) / 2

        if (x < 0) {
            x = anchorBounds.a
        } else if (x + popupContentSize.shr(32).toInt() > windowSize.shr(32).toInt()) {
            x = anchorBounds.c - popupContentSize.shr(32).toInt()
        }

        // Example: b 20, popup lower half 40, offset 8 gives -28, so y becomes d + 8.
        var y = anchorBounds.b - popupContentSize.and(0xFFFFFFFFL).toInt() - offset
        if (y < 0) {
            y = anchorBounds.d + offset
        }

        // x is packed into the upper 32 bits, y into the lower 32 bits
        return (y.toLong() and 0xFFFFFFFFL) or (x.toLong() shl 32)
    }
}
