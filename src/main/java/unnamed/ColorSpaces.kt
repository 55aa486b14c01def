package unnamed

// Each value packs the component count into the high 32 bits and the model id into the low 32 bits.
object ColorSpaces {
    private val colorTag: Long = 3
    private val colorBase: Long = colorTag shl 0x20
    val rgbColorSpace: Long = colorBase or (0L and 0xFFFFFFFFL)
    val xyzColorSpace: Long = colorBase or 1L
    val labColorSpace: Long = colorBase or 2L
    /**
     * CMYK has four components and model id 3, so it never equals the three-component values.
     */
    val cmykColorSpace: Long = (colorTag and 0xFFFFFFFFL) or (4L shl 0x20)

    /**
     * Values match only when both component count and model id match.
     */
    fun isSameColorSpace(a: Long, b: Long): Boolean = a == b

    fun nameOf(color: Long): String = when {
        color == rgbColorSpace -> "Rgb"
        color == xyzColorSpace -> "Xyz"
        color == labColorSpace -> "Lab"
        color == cmykColorSpace -> "Cmyk"
        else -> "Unknown"
    }
}
