package unnamed

class Insets(
    val start: Float,
    val top: Float,
    val end: Float,
    val bottom: Float
) {
    /**
     * Each field is compared with nearlyEqual rather than with exact float equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Insets) return false
        return start.nearlyEqual(other.start) &&
                top.nearlyEqual(other.top) &&
                end.nearlyEqual(other.end) &&
                bottom.nearlyEqual(other.bottom)
    }

    /**
     * Combines the exact float hashes in field order, using multiplier 31.
     */
    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + bottom.hashCode()
        return result
    }
}
