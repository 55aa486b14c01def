/*
 * Holds scale transition settings, compared by scale, packed transform origin and animation spec.
 */
package unnamed

public class ScaleParams(
    @JvmField public val scale: Float,
    @JvmField public val transformOrigin: Long,
    @JvmField public val animationSpec: zc3
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScaleParams) return false
        // compareTo treats NaN as equal to NaN and 0.0 as unequal to -0.0, which agrees with
        // Float.hashCode.
        if (scale.compareTo(other.scale) != 0) return false
        // The origin is a packed Long compared through sa3.a.
        if (!sa3.a(transformOrigin, other.transformOrigin)) return false
        if (animationSpec != other.animationSpec) return false
        return true
    }

    override fun hashCode(): Int {
        var result = scale.hashCode() * 31
        result = HashCodes.mix(result, transformOrigin, 31)
        return animationSpec.hashCode() + result
    }

    override fun toString(): String {
        return "Scale(scale=$scale, transformOrigin=${sa3.d(transformOrigin)}, " +
            "animationSpec=$animationSpec)"
    }
}
