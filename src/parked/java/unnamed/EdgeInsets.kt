/*
 * Holds four edge values and a radius; the fifth constructor argument is not kept. equals and
 * hashCode both read exactly top, start, end, bottom and radius, so insets that compare equal also
 * share a hash.
 */
package unnamed

class EdgeInsets(
    val top: Float,
    val start: Float,
    val end: Float,
    val bottom: Float,
    unused: Float,
    val radius: Float,
) {
    override fun equals(other: Any?): Boolean {
        return this === other || other != null && other is EdgeInsets
                && top.equal(other.top)
                && start.equal(other.start)
                && end.equal(other.end)
                && bottom.equal(other.bottom)
                && radius.equal(other.radius)

    }

    override fun hashCode(): Int {
        val result = top.hashCode() * 31
        val withStart = HashCodes.combine(start, result, 31)
        val withEnd = HashCodes.combine(end, withStart, 31)
        val withBottom = HashCodes.combine(bottom, withEnd, 31)
        // Radius is added to the combined hash last, with no multiplier.
        return radius.hashCode() + withBottom
    }
}
