/*
 * Holds eight corner-based shape slots, from extra small to extra extra large, each defaulting to
 * the matching ShapeDefaults entry. Callers can override any subset by named argument. equals and
 * hashCode both cover all eight slots, so two instances with equal shapes compare equal and hash
 * alike. toString prints every slot as name=value.
 */
package unnamed

class Shapes(
    val extraSmall: CornerBasedShape = ShapeDefaults.ExtraSmall,
    val small: CornerBasedShape = ShapeDefaults.Small,
    val medium: CornerBasedShape = ShapeDefaults.Medium,
    val large: CornerBasedShape = ShapeDefaults.Large,
    val extraLarge: CornerBasedShape = ShapeDefaults.ExtraLarge,
    val largeIncreased: CornerBasedShape = ShapeDefaults.LargeIncreased,
    val extraLargeIncreased: CornerBasedShape = ShapeDefaults.ExtraLargeIncreased,
    val extraExtraLarge: CornerBasedShape = ShapeDefaults.ExtraExtraLarge
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Shapes) return false

        // Slots are compared in declaration order, and the first mismatch returns false without
        // checking the rest.
        if (extraSmall != other.extraSmall) return false
        if (small != other.small) return false
        if (medium != other.medium) return false
        if (large != other.large) return false
        if (extraLarge != other.extraLarge) return false
        if (largeIncreased != other.largeIncreased) return false
        if (extraLargeIncreased != other.extraLargeIncreased) return false
        if (extraExtraLarge != other.extraExtraLarge) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from extraSmall's hash and folds the other seven with the 31 multiplier, so after
        // two steps the value is 31 * extraSmall.hashCode() + small.hashCode(). Equal instances
        // therefore always produce equal hashes.
        var result = extraSmall.hashCode()
        result = 31 * result + small.hashCode()
        result = 31 * result + medium.hashCode()
        result = 31 * result + large.hashCode()
        result = 31 * result + extraLarge.hashCode()
        result = 31 * result + largeIncreased.hashCode()
        result = 31 * result + extraLargeIncreased.hashCode()
        result = 31 * result + extraExtraLarge.hashCode()
        return result
    }

    override fun toString(): String {
        // Each slot appears as name=value, separated by commas, inside "Shapes(...)".
        return "Shapes(" +
            "extraSmall=$extraSmall, small=$small, medium=$medium, large=$large, " +
            "largeIncreased=$largeIncreased, extraLarge=$extraLarge, " +
            "extralargeIncreased=$extraLargeIncreased, extraExtraLarge=$extraExtraLarge" +
            ")"
    }
}
