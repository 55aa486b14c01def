/*
 * Converts bounds into a RectF, where any NaN edge falls back to the matching edge of an area of
 * the given size.
 */
package unnamed

import android.graphics.RectF
import android.util.Size

object BoundsConverter {
    fun toRectF(bounds: OptionalBounds, size: Size): RectF {
        val l = if (bounds.left.isNaN()) 0f else bounds.left // left
        val t = if (bounds.top.isNaN()) 0f else bounds.top // top
        // For example, a NaN right edge with width 200 gives 200f.
        val r = if (bounds.right.isNaN()) size.width.toFloat() else bounds.right // right
        val b = if (bounds.bottom.isNaN()) size.height.toFloat() else bounds.bottom // bottom
        return RectF(l, t, r, b)
    }
}
