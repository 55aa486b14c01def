/*
 * Placeholder keeps no fields: equals accepts any other Placeholder once the fixed TextUnit(0L)
 * checks pass, and hashCode and toString are built only from constants.
 */
package unnamed

/**
 * Placeholder whose width and height are zero and whose vertical alignment is Invalid.
 */
class Placeholder {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Placeholder) return false

        if (TextUnit(0L) != TextUnit(0L)) return false
        if (TextUnit(0L) != TextUnit(0L)) return false

        return true
    }

    /**
     * Mixes two TextUnit(0L) hashes and 0 together with the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = TextUnit(0L).hashCode()
        result = 31 * result + TextUnit(0L).hashCode()
        result = 31 * result + 0.hashCode()
        return result
    }

    override fun toString(): String {
        return "Placeholder(" +
            "width=${TextUnit(0L)}, " +
            "height=${TextUnit(0L)}, " +
            "placeholderVerticalAlign=Invalid)"
    }
}
