package unnamed

/**
 * Settings to transform text in a geometric way.
 */
class TextGeometricTransform(
    /**
     * The amount of horizontal stretch to be applied; use 1.0 for no change.
     */
    val scaleX: Float = 1f,

    /**
     * The amount of skew to be applied; use 0.0 for no skew.
     */
    val skewX: Float = 0.0f
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextGeometricTransform) return false
        // The values are compared as primitive floats, so an instance holding NaN equals only
        // itself.
        return scaleX == other.scaleX && skewX == other.skewX
    }

    override fun hashCode(): Int {
        var result = scaleX.hashCode()
        result = 31 * result + skewX.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextGeometricTransform(scaleX=$scaleX, skewX=$skewX)"
    }

    companion object {
        /**
         * DEFAULT matches the constructor defaults: a scaleX of 1 gives no stretch and a skewX of
         * 0 gives no skew.
         */
        val DEFAULT = TextGeometricTransform(1f, 0f)
    }
}
