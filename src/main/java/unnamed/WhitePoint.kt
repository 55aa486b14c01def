/*
 * Stores a chromaticity pair and converts it to XYZ with Y normalized to 1.
 */
package unnamed

data class WhitePoint(
    val x: Float,
    val y: Float,
) {

    /**
     * Converts this [WhitePoint] to XYZ values.
     */
    fun toXyz(): FloatArray {
        // A y of zero yields infinite or NaN components.
        val yFlipped = 1f - x - y
        return FloatArray(3).apply {
            this[0] = x / y
            this[1] = 1f
            this[2] = yFlipped / y
        }
    }
}
