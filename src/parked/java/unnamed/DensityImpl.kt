/*
 * Stores density and fontScale as a value type. Equality compares each Float with compareTo, and
 * hashCode combines both fields with the 31 multiplier, so equal instances hash alike.
 */
package unnamed

class DensityImpl(override val density: Float, override val fontScale: Float) : Density {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityImpl) return false

        if (density.compareTo(other.density) != 0) return false
        if (fontScale.compareTo(other.fontScale) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + fontScale.hashCode()
        return result
    }

    override fun toString(): String {
        return "DensityImpl(density=$density, fontScale=$fontScale)"
    }
}
