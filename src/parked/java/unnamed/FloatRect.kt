package unnamed

/**
 * A rectangle with float coordinates
 *
 * @param left The left most coordinate of the rectangle
 * @param top The top most coordinate of the rectangle
 * @param right The right most coordinate of the rectangle
 * @param bottom The bottom most coordinate of the rectangle
 */
data class FloatRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
) {

    /**
     * Indicates whether or not this rectangle contains the specified [point],
     * given as two floats packed into a long (x in the high bits, y in the low bits)
     */
    operator fun contains(point: Long): Boolean {
        // The high 32 bits hold the raw bits of x.
        val x = Float.fromBits((point shr 32).toInt())
        // Masking keeps only the low 32 bits, which hold y.
        val y = Float.fromBits((point and 0xFFFFFFFF).toInt())

        // Half-open bounds: (0, 0, 10, 10) contains x = 0 but not x = 10. Comparisons with NaN are
        // false, so a NaN coordinate is never contained.
        return x >= left &&
            x < right &&
            y >= top &&
            y < bottom
    }

    /**
     * Returns center of current rectangle
     */
    fun center(): Long {
        // For left 2 and right 10: (8 / 2) + 2 = 6.
        val centerX = ((right - left) / 2f) + left
        val centerY = ((bottom - top) / 2f) + top
        // The mask is needed because toLong sign-extends, and a negative float has its sign bit
        // set, which would fill the high half.
        return (centerX.toRawBits().toLong() shl 32) or
            (centerY.toRawBits().toLong() and 0xffffffff)
    }

    /**
     * Returns the size of current rect
     */
    fun size(): Long {
        val sizeX = right - left
        val sizeY = bottom - top
        // Not clamped, so an inverted rectangle yields a negative width or height.
        return (sizeX.toRawBits().toLong() shl 32) or (sizeY.toRawBits().toLong() and 0xffffffff)
    }

    /**
     * Returns top left coordinate of current rectangle
     */
    fun topLeftPacked(): Long {
        val leftExact = left
        val topExact = top
        return (leftExact.toRawBits().toLong() shl 32) or (topExact.toRawBits()
            .toLong() and 0xffffffff)
    }

    /**
     * Calculates the intersection between this [FloatRect] and [other]. If there is
     * no intersection, the returned rectangle is empty.
     */
    fun intersect(other: FloatRect): FloatRect {
        // Disjoint inputs give an inverted result: (0, 0, 5, 5) and (10, 0, 15, 5) yield (10, 0,
        // 5, 5), which isEmpty reports as empty.
        return FloatRect(
            maxOf(left, other.left),
            maxOf(top, other.top),
            minOf(right, other.right),
            minOf(bottom, other.bottom)
        )
    }

    /**
     * Indicates whether the rectangle is empty. A rectangle is empty if its width or height
     * is zero or less and therefore does not contain any pixels.
     *
     * [left] and [right] and [top] and [bottom] are not guaranteed to be normalized, and
     * can represent invalid/empty rectangles.
     */
    val isEmpty: Boolean
        get() {
            return (left >= right) || (top >= bottom)
        }

    /**
     * Indicates whether this rectangle overlaps with the [other] rectangle.
     * Two rectangles overlap if they share a region within their bounds.
     * For example,
     *  (0, 0, 10, 10) overlaps with (0, 0, 5, 5)
     *  (0, 0, 10, 10) overlaps with (-10, 0, 15, 10)
     *
     * @param other the rectangle to check for overlap
     * @return <code>true</code> if the two rectangles overlap; <code>false</code> otherwise.
     */
    fun overlaps(other: FloatRect): Boolean {
        // Strict comparisons, so rectangles that only share an edge, such as (0, 0, 5, 5) and (5,
        // 0, 10, 5), do not overlap.
        return left < other.right && other.left < right && top < other.bottom && other.top < bottom
    }

    /**
     * Creates new rect by offsetting current rect's coordinates by ([xOffset],[yOffset])
     */
    fun translate(xOffset: Float, yOffset: Float): FloatRect {
        return FloatRect(
            this.left + xOffset,
            this.top + yOffset,
            this.right + xOffset,
            this.bottom + yOffset
        )
    }

    /**
     * Creates new rect offset by the two floats packed into [packed] (x in the high bits, y in the low bits)
     */
    fun translatePacked(packed: Long): FloatRect {
        val xOffset = Float.fromBits((packed shr 32).toInt())
        val yOffset = Float.fromBits((packed and 0xFFFFFFFF).toInt())
        return FloatRect(
            this.left + xOffset,
            this.top + yOffset,
            this.right + xOffset,
            this.bottom + yOffset
        )
    }

    override fun toString(): String {
        return "Rect.fromLTRB(" + FloatFormatter.format(left) + ", " + FloatFormatter.format(top) + ", " +
            FloatFormatter.format(right) + ", " + FloatFormatter.format(bottom) + ")"
    }

    companion object {
        /**
         * Default rectangle, with left, top, right and bottom set to 0
         */
        val ZERO = FloatRect(0f, 0f, 0f, 0f)
    }
}
