/*
 * Mutable float rectangle whose bounds can be narrowed by another rectangle or shifted by a packed
 * offset.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

internal class MutableRect {
    var left = 0f
    var top = 0f
    var right = 0f
    var bottom = 0f

    override fun toString() =
        "MutableRect(${left.formatRounded()}, ${top.formatRounded()}, " +
                "${right.formatRounded()}, ${bottom.formatRounded()})"

    fun isEmpty() = (left >= right) or (top >= bottom)

    /**
     * Keeps only the overlap: (0,0,10,10) with (5,5,20,20) becomes (5,5,10,10), and disjoint
     * inputs leave a rect that isEmpty reports as empty.
     */
    fun unionWith(left: Float, top: Float, right: Float, bottom: Float) {
        this.left = max(left, this.left)
        this.top = max(top, this.top)
        this.right = min(right, this.right)
        this.bottom = min(bottom, this.bottom)
    }

    /**
     * Offsets `this` by the packed coordinates of [offset].
     */
    fun offsetBy(offset: Long) {
        // High 32 bits hold the bits of the x float, low 32 bits the bits of the y float.
        val dx = Float.fromBits((offset shr 32).toInt())
        val dy = Float.fromBits((offset and 0xFFFFFFFFL).toInt())
        left += dx
        right += dx
        top += dy
        bottom += dy
    }
}
