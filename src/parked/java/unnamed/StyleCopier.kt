/*
 * Merges override arguments onto a ParagraphStyle, where 0 for ints, null for objects and a
 * lineHeight with no unit-type bits mean the style keeps its own value. When every given argument
 * already matches the style, the same instance comes back; otherwise a new ParagraphStyle is built
 * from the merged values.
 */
package unnamed

object StyleCopier {
    val zero = 0
    val defaultFlags = TextUnit.Unspecified

    fun copyWith(
        style: ParagraphStyle,
        textAlign: Int,
        textDirection: Int,
        lineHeight: Long,
        textIndent: TextIndent?,
        platformStyle: PlatformStyle?,
        lineHeightStyle: LineHeightStyle?,
        lineBreak: Int,
        hyphens: Int,
        textMotion: TextMotion?
    ): ParagraphStyle {
        val mergedAlign = if (textAlign == 0) style.textAlign else textAlign
        // Zero unit-type bits mean no line height was given
        val lineHeightUnset = (lineHeight and 0xFF00000000L) == 0L
        // The mask covers bits 32 to 39, so a lineHeight with all of them zero keeps
        // style.lineHeight, and any set bit there takes the argument.
        val mergedLineHeight = if (lineHeightUnset) style.lineHeight else lineHeight

        val mergedIndent = if (textIndent == null) style.textIndent else textIndent
        val mergedDirection = if (textDirection == 0) style.textDirection else textDirection
        // The result equals taking the argument unless it is null, so a null argument keeps the
        // style's platformStyle, whether or not that is null.
        val mergedPlatform = if (style.platformStyle != null && platformStyle == null) {
            style.platformStyle
        } else {
            platformStyle
        }
        val mergedLineHeightStyle = if (lineHeightStyle == null) style.lineHeightStyle else lineHeightStyle
        val mergedLineBreak = if (lineBreak == 0) style.lineBreak else lineBreak
        val mergedHyphens = if (hyphens == 0) style.hyphens else hyphens
        val mergedMotion = if (textMotion == null) style.textMotion else textMotion

        // Each test passes when the argument was unset or matches the style, e.g. textAlign 3
        // against a style whose textAlign is already 3.
        if (textAlign == 0 || mergedAlign == style.textAlign) {
            val lineHeightSet = (lineHeight and 0xFF00000000L) != 0L
            // Line height is compared through TextUnit.a on the raw Long values, while every other
            // field compares its merged value with the style's own.
            if (
                (!lineHeightSet || TextUnit.a(lineHeight, style.lineHeight)) &&
                (textIndent == null || textIndent == style.textIndent) &&
                (textDirection == 0 || mergedDirection == style.textDirection) &&
                (platformStyle == null || mergedPlatform == style.platformStyle) &&
                (lineHeightStyle == null || mergedLineHeightStyle == style.lineHeightStyle) &&
                (lineBreak == 0 || mergedLineBreak == style.lineBreak) &&
                (hyphens == 0 || mergedHyphens == style.hyphens) &&
                (textMotion == null || mergedMotion == style.textMotion)
            ) {
                // Nothing would change, so no new ParagraphStyle is allocated.
                return style
            }
        }

        return ParagraphStyle(
            textAlign = mergedAlign,
            textDirection = mergedDirection,
            lineHeight = mergedLineHeight,
            textIndent = mergedIndent,
            platformStyle = mergedPlatform,
            lineHeightStyle = mergedLineHeightStyle,
            lineBreak = mergedLineBreak,
            hyphens = mergedHyphens,
            textMotion = mergedMotion
        )
    }
}
