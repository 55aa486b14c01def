package unnamed

/**
 * Live region mode; 0 prints as "Polite", 1 as "Assertive", anything else as "Unknown".
 */
class LiveRegionMode(
    val mode: Int
) {
    /**
     * Equality and hash depend only on mode, so two instances with the same mode are
     * interchangeable as map or set keys.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is LiveRegionMode) return false
        return this.mode == other.mode
    }

    override fun hashCode(): Int {
        return mode.hashCode()
    }

    override fun toString(): String {
        return when (mode) {
            0 -> "Polite"
            1 -> "Assertive"
            else -> "Unknown"
        }
    }
}
