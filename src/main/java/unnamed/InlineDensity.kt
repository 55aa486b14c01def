/*
 * Stores a density and a font scale as two raw float bit patterns in one Long, so the pair can be
 * passed around as a single value.
 */
package unnamed

public inline class InlineDensity(internal val value: Long) {
    override fun toString(): String =
        "InlineDensity(density=${Float.fromBits((value shr 32).toInt())}, fontScale=${Float.fromBits((value and 0xffffffffL).toInt())})"

    companion object {
        @JvmStatic
        public fun pack(density: Float, fontScale: Float): InlineDensity {
            val d = density.toRawBits().toLong()
            val f = fontScale.toRawBits().toLong()
            // Density takes the high 32 bits. The mask stops the sign extension of the font
            // scale's Int from overwriting them.
            return InlineDensity((d shl 32) or (f and 0xffffffffL))
        }

        public val Unspecified: InlineDensity =
            pack(Float.NaN, Float.NaN)
    }
}
