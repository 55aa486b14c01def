package unnamed

/**
 * Sizes are packed into a Long, with the rounded-up width in the high 32 bits and the height in
 * the low 32. For example, width 40 and height 18 give (40 shl 32) or 18.
 */
object TextMeasurer {
    val SAMPLE_TEXT = StringUtil.repeat(10, "H")

    /**
     * Use this to calculate the text size
     *
     * @param str Text that will be measured and used to calculate textSize.
     */
    fun measureTextSize(
        spanStyle: SpanStyle,
        density: Density,
        fontResolver: FontResolver,
        str: String,
        maxLines: Int
    ) = buildParagraph(str, spanStyle, ConstraintsMath.create(0, 0, 15), density, fontResolver, emptyList(), maxLines, 0b1000000).let {
        (TextLayoutMath.ceilToInt(it.intrinsics.maxWidth())).toLong() shl 32 or
                (TextLayoutMath.ceilToInt(it.height()).toLong() and 4294967295L)
    }

    /**
     * Measures [SAMPLE_TEXT] on a single line.
     */
    fun measureSampleText(spanStyle: SpanStyle, density: Density, fontResolver: FontResolver) =
        measureTextSize(spanStyle, density, fontResolver, SAMPLE_TEXT, 1)
}
