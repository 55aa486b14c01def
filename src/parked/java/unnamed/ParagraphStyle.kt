/*
 * Holds paragraph-level text settings as read-only properties and rejects a specified negative
 * lineHeight at construction. merge passes this and every property of another style to
 * StyleCopier.copyWith, while equals, hashCode and toString each cover all nine properties.
 */
package unnamed

class ParagraphStyle constructor(
    val textAlign: Int,
    val textDirection: Int,
    val lineHeight: Long,
    val textIndent: TextIndent?,
    val platformStyle: PlatformStyle?,
    val lineHeightStyle: FaceMetrics?,
    /**
     * The line breaking configuration for the text.
     */
    val lineBreak: Int,
    /**
     * The hyphenation configuration for the text.
     *
     * @see Hyphens
     */
    val hyphens: Int,
    /**
     * The text motion configuration for the text.
     *
     * @see TextMotion
     */
    val textMotion: TextMotion?
) : StyledText.StyleSource {

    init {
        // Only a specified lineHeight is checked. The negated >= test also catches NaN, so a value
        // of -2.0f or NaN reaches Checks.fail, while Unspecified skips the check.
        if (!TextUnit.isSameValue(lineHeight, TextUnit.Unspecified) && !(TextUnit.getValue(lineHeight) >= 0.0f)) {
            Checks.fail("lineHeight can't be negative (${TextUnit.getValue(lineHeight)})")
        }
    }

    /**
     * A null argument returns this same instance; otherwise all nine of other's properties go to
     * StyleCopier.copyWith alongside this, and that call decides the result.
     */
    fun merge(other: ParagraphStyle?): ParagraphStyle {
        if (other == null) return this

        return StyleCopier.copyWith(this, other.textAlign, other.textDirection, other.lineHeight, other.textIndent, other.platformStyle, other.lineHeightStyle, other.lineBreak, other.hyphens, other.textMotion)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParagraphStyle) return false

        if (textAlign != other.textAlign) return false
        if (textDirection != other.textDirection) return false
        // lineHeight is a Long compared through TextUnit.isSameValue rather than plain inequality.
        if (!TextUnit.isSameValue(lineHeight, other.lineHeight)) return false
        if (textIndent != other.textIndent) return false
        if (platformStyle != other.platformStyle) return false
        if (lineHeightStyle != other.lineHeightStyle) return false
        if (lineBreak != other.lineBreak) return false
        if (hyphens != other.hyphens) return false
        if (textMotion != other.textMotion) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each property in declaration order with the usual 31 multiplier, and a null
        // nullable property contributes 0.
        var result = textAlign
        result = 31 * result + textDirection
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + (textIndent?.hashCode() ?: 0)
        result = 31 * result + (platformStyle?.hashCode() ?: 0)
        result = 31 * result + (lineHeightStyle?.hashCode() ?: 0)
        result = 31 * result + lineBreak
        result = 31 * result + hyphens
        result = 31 * result + (textMotion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Int-coded properties are printed through their toName helpers and lineHeight through
        // TextUnit.unitToString, rather than as raw numbers.
        return "ParagraphStyle(" +
            "textAlign=${TextAlign.toName(textAlign)}, " +
            "textDirection=${TextDirection.toName(textDirection)}, " +
            "lineHeight=${TextUnit.unitToString(lineHeight)}, " +
            "textIndent=$textIndent, " +
            "platformStyle=$platformStyle, " +
            "lineHeightStyle=$lineHeightStyle, " +
            "lineBreak=${LineBreak.toName(lineBreak)}, " +
            "hyphens=${Hyphens.toName(hyphens)}, " +
            "textMotion=$textMotion" +
            ")"
    }
}
