/*
 * Checks and builds ColorValue instances whose four corner fields hold one shared packed 64-bit
 * value, next to four float components.
 */
package unnamed

object ColorUtils {
    // True when all four packed values are equal and each one holds two equal halves.
    @JvmStatic
    fun isUniform(v: ColorValue): Boolean {
        val x = v.topLeft
        val highBits = x ushr 32
        val lowBits = x and 0xFFFFFFFFL
        // For example, 0x0000000500000005 has equal halves, so it passes if the other three
        // corners match it, while 0x0000000500000006 fails at once.
        return highBits == lowBits && x == v.topRight && x == v.bottomRight && x == v.bottomLeft
    }

    @JvmStatic
    fun fromUniformColor(r: Float, g: Float, b: Float, a: Float, packedLong: Long): ColorValue {
        // Splits packedLong into two 32-bit halves, turns each into a float and back to raw int
        // bits, and rejoins them high then low; the result fills all four corners.
        val highInt = java.lang.Float.intBitsToFloat((packedLong ushr 32).toInt())
        val lowInt = java.lang.Float.intBitsToFloat((packedLong and 0xFFFFFFFFL).toInt())
        val highFloat = java.lang.Float.floatToRawIntBits(highInt)
        val lowFloat = java.lang.Float.floatToRawIntBits(lowInt)
        val combinedFloats = (highFloat.toLong() shl 32) or (lowFloat.toLong() and 0xFFFFFFFFL)
        return ColorValue(r, g, b, a, combinedFloats, combinedFloats, combinedFloats, combinedFloats)
    }
}
