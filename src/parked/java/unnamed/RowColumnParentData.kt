/*
 * Holds per-child layout settings for rows and columns (weight, fill and cross-axis alignment) and
 * compares by value, so two instances with the same settings are equal.
 */
package unnamed

class RowColumnParentData(
    var weight: Float = 0f,
    var fill: Boolean = true,
    var crossAxisAlignment: Alignments.CrossAxis? = null,
) {
    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? RowColumnParentData ?: return false
        // compareTo treats NaN weights as equal and 0f and -0f as different, which matches
        // Float.hashCode.
        return weight.compareTo(otherModifier.weight) == 0 &&
            fill == otherModifier.fill &&
            crossAxisAlignment == otherModifier.crossAxisAlignment
    }

    override fun hashCode(): Int {
        var result = weight.hashCode()
        result = 31 * result + fill.hashCode()
        result = 31 * result + (crossAxisAlignment?.hashCode() ?: 0)
        // flowLayoutData is always null and contributes 0
        return 31 * result
    }

    override fun toString(): String =
        "RowColumnParentData(weight=$weight, fill=$fill, crossAxisAlignment=$crossAxisAlignment, " +
            "flowLayoutData=null)"
}
