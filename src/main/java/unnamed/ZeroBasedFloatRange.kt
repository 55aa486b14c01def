/*
 * Represents the float range from zero to end, where every negative end counts as the same empty
 * range.
 */
package unnamed

class ZeroBasedFloatRange(@JvmField val end: Float) {
    override fun equals(other: Any?): Boolean {
        if (other !is ZeroBasedFloatRange)
            return false
        // If both ends are negative, say -1 and -5, the ranges are both empty and compare equal;
        // hashCode gives -1 for both.
        return if (0f <= end || 0f <= other.end) end == other.end else true
    }

    override fun hashCode(): Int = if (0f <= end) 0f.hashCode() * 31 + end.hashCode() else -1

    override fun toString() = "0.0..$end"
}
