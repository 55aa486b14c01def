package unnamed

/**
 * The lowest six bits hold the color space id. For id 0, alpha, red, green and blue are 8-bit
 * fields at bits 56, 48, 40 and 32. Otherwise red, green and blue are half floats at bits 48, 32
 * and 16, and alpha is a 10-bit field at bit 6. Example with id 0: packed 0xFF80000000000000 gives
 * alpha 255/255 = 1.0 and red 128/255 ≈ 0.502.
 */
@kotlin.jvm.JvmInline
value class Color2 constructor(
    val packedValue: ULong
) {

    /**
     * The color space of this color, looked up by the id held in the lowest six bits.
     */
    val colorSpace: ColorSpace
        get() = ColorSpaces.byId[(packedValue and 0x3FUL).toInt()]

    /**
     * The red component: an 8-bit channel for sRGB colors, otherwise a half-precision float.
     */
    val red: Float
        get() = if ((packedValue and 0x3FUL) == 0UL) {
            ((packedValue shr 48) and 0xFFUL).toFloat() / 255.0f
        } else {
            halfToFloat((packedValue shr 48 and 0xFFFFUL).toShort())
        }

    /**
     * The green component: an 8-bit channel for sRGB colors, otherwise a half-precision float.
     */
    val green: Float
        get() = if ((packedValue and 0x3FUL) == 0UL) {
            ((packedValue shr 40) and 0xFFUL).toFloat() / 255.0f
        } else {
            halfToFloat((packedValue shr 32 and 0xFFFFUL).toShort())
        }

    /**
     * The blue component: an 8-bit channel for sRGB colors, otherwise a half-precision float.
     */
    val blue: Float
        get() = if ((packedValue and 0x3FUL) == 0UL) {
            ((packedValue shr 32) and 0xFFUL).toFloat() / 255.0f
        } else {
            halfToFloat((packedValue shr 16 and 0xFFFFUL).toShort())
        }

    /**
     * The alpha channel of this color in the range 0.0 to 1.0.
     */
    val alpha: Float
        get() = if ((packedValue and 0x3FUL) == 0UL) {
            ((packedValue shr 56) and 0xFFUL).toFloat() / 255.0f
        } else {
            ((packedValue shr 6) and 0x3FFUL).toFloat() / 1023.0f
        }

    fun convert(destination: ColorSpace): Color2 {
        val source = colorSpace
        val connector: Connector
        // The cache key ORs source.id with destination.id shifted by six bits, so negative ids
        // bypass the cache. Example: source 1 and destination 2 give key 1 or 128 = 129.
        if ((source.id or destination.id) < 0) {
            connector = connect(source, destination)
        } else {
            // Connectors between known color spaces are cached under both ids
            val key = source.id or (destination.id shl 6)
            var cached = connectorCache.get(key)
            if (cached == null) {
                cached = connect(source, destination)
                connectorCache.set(key, cached)
            }
            connector = cached as Connector
        }
        return connector.transform(this)
    }

    /**
     * Keeps red, green, blue and the color space; only alpha is replaced.
     */
    fun copy(alpha: Float): Color2 {
        return colorFromComponents(red, green, blue, alpha, colorSpace)
    }

    override fun toString(): String {
        return "Color(${red}, ${green}, ${blue}, ${alpha}, ${colorSpace.name})"
    }

    companion object {
        val Black = colorFromLong(0xFF000000)
        val DarkGray = colorFromLong(0xFF444444)
        val Gray = colorFromLong(0xFF888888)
        val LightGray = colorFromLong(0xFFCCCCCC)
        val White = colorFromLong(0xFFFFFFFF)
        val Red = colorFromLong(0xFFFF0000)
        val Green = colorFromLong(0xFF00FF00)
        val Blue = colorFromLong(0xFF0000FF)
        val Yellow = colorFromLong(0xFFFFFF00)
        val Cyan = colorFromLong(0xFF00FFFF)
        val Magenta = colorFromLong(0xFFFF00FF)
        val Unset = colorFromInt(0)
        val Unspecified = colorFromComponents(0.0f, 0.0f, 0.0f, 0.0f, ColorSpaces.Unspecified)
    }
}

/**
 * Converts the bits of a half-precision float to a [Float].
 */
private fun halfToFloat(half: Short): Float {
    val bits = half.toInt()
    val sign = bits and 0x8000
    // Bits 10 to 14 hold the exponent, bit 15 the sign and bits 0 to 9 the mantissa.
    var exponent = ((bits and 0xFFFF) ushr 10) and 0x1F
    val mantissa = bits and 0x3FF
    var outMantissa: Int
    if (exponent == 0) {
        if (mantissa != 0) {
            // Subnormal value: rebuilt through a float with a fixed exponent
            val result = Float.fromBits(mantissa + 0x3F000000) - Float16Constants.fp32DenormalFloat
            return if (sign == 0) result else -result
        }
        // A zero exponent with a zero mantissa is a signed zero.
        exponent = 0
        outMantissa = 0
    } else {
        outMantissa = mantissa shl 13
        // Exponent 31 means infinity or NaN. It maps to float exponent 255, and a NaN gets bit 22
        // set.
        if (exponent == 0x1F) {
            exponent = 0xFF
            if (outMantissa != 0) {
                outMantissa = outMantissa or 0x400000
            }
        } else {
            // This rebiases from 15 to 127. Example: half 0x3C00 has exponent 15, which becomes
            // 127, giving 1.0f.
            exponent += 112
        }
    }
    // Shifting the sign left by 16 moves bit 15 to bit 31.
    return Float.fromBits((exponent shl 23) or (sign shl 16) or outMantissa)
}
