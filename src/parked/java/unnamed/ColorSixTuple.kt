/*
 * Immutable holder of six packed Long colors, compared per slot with Color2.areEqual and hashed in
 * constructor order (color1, color3, color2, color4, color5, color6).
 */
package unnamed

class ColorSixTuple(
    color1: Long,
    color3: Long,
    color2: Long,
    color4: Long,
    color5: Long,
    color6: Long
) {
    val color1: Long
    val color3: Long
    val color2: Long
    val color4: Long
    val color5: Long
    val color6: Long

    init {
        this.color1 = color1
        this.color3 = color3
        this.color2 = color2
        this.color4 = color4
        this.color5 = color5
        this.color6 = color6
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Every slot must match under Color2.areEqual; the first mismatch returns false.
        if (other == null || other !is ColorSixTuple) return false

        if (!Color2.areEqual(this.color1, other.color1)) return false
        if (!Color2.areEqual(this.color2, other.color2)) return false
        if (!Color2.areEqual(this.color3, other.color3)) return false
        if (!Color2.areEqual(this.color4, other.color4)) return false
        if (!Color2.areEqual(this.color5, other.color5)) return false
        if (!Color2.areEqual(this.color6, other.color6)) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from color1's hash times 31, then folds color3, color2, color4 and color5 through
        // HashMixer.mix, each with multiplier 31.
        var result = color1.hashCode() * 31
        result = HashMixer.mix(result, color3, 31)
        result = HashMixer.mix(result, color2, 31)
        result = HashMixer.mix(result, color4, 31)
        result = HashMixer.mix(result, color5, 31)
        // color6's hash is added last without a further multiplication.
        return color6.hashCode() + result
    }
}
