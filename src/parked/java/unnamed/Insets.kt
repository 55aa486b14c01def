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
     * Returns a constant, since nearlyEqual fields may differ slightly and hash differently.
     */
    override fun hashCode(): Int {
        return 0
    }
}
