/*
 * Builds a fully specified copy of a text style by filling every unset span and paragraph
 * attribute with a default. Span attributes are resolved first and paragraph attributes next. Both
 * runs are then combined with the holder's unchanged platform style into a new holder. Nullable
 * attributes fall back to their defaults, packed Long units count as unset when their masked type
 * bits are zero, and most Int paragraph settings treat 0 as unset. Only text direction also
 * depends on layoutDirection.
 */
package unnamed

/**
 * Returns a copy of this style in which unspecified values are replaced by their defaults,
 * resolving the text direction against [layoutDirection].
 */
fun FontFamilyHolder.merge(layoutDirection: LayoutDirection): FontFamilyHolder {
    val span = spanStyle
    val foreground = span.foreground.orElse(DefaultsProvider(3))
    // A text unit without type bits is unspecified.
    val fontSize = if ((span.fontSize and 0xff00000000L) == 0L) SpanStyleDefaults.fontSize else span.fontSize
    val fontWeight = span.fontWeight ?: TextWeight.Default
    val fontStyle = FontStyleValue(span.fontStyle?.value ?: 0)
    val fontSynthesis = FontSynthesisValue(span.fontSynthesis?.value ?: 65535)
    val fontFamily = span.fontFamily ?: TypefaceFamily.Default
    val fontFeatureSettings = span.fontFeatureSettings ?: ""
    val letterSpacing =
        if ((span.letterSpacing and 0xff00000000L) == 0L) SpanStyleDefaults.letterSpacing else span.letterSpacing
    val shift = span.baselineShift?.multiplier ?: 0.0f
    // A missing multiplier and a NaN multiplier both become 0, so the stored shift is never NaN.
    val baselineShift = BaselineShiftValue(if (!shift.isNaN()) shift else 0.0f)
    val geometricTransform = span.geometricTransform ?: GeometricTransform.Default
    // The default locale list is looked up on each call, not cached, so it reflects whatever is
    // current at merge time.
    val localeList = span.localeList ?: LocaleDefaults.current()
    val background = if (span.background == 16L) SpanStyleDefaults.background else span.background
    val textDecoration = span.textDecoration ?: TextDecorationValue.Default
    val shadow = span.shadow ?: ShadowValue.Default
    val drawStyle = span.drawStyle ?: FillDrawStyle
    val resolvedSpanStyle = SpanStyleRun(
        foreground,
        fontSize,
        fontWeight,
        fontStyle,
        fontSynthesis,
        fontFamily,
        fontFeatureSettings,
        letterSpacing,
        baselineShift,
        geometricTransform,
        localeList,
        background,
        textDecoration,
        shadow,
        span.platformStyle,
        drawStyle
    )

    val paragraph = paragraphStyle
    // A value of 0 marks an unspecified paragraph setting.
    val textAlign = if (paragraph.textAlign == 0) 5 else paragraph.textAlign
    // Values 3 and 0 are resolved by layout direction. 3 becomes 4 under Ltr and 5 under Rtl, and
    // 0 becomes 1 or 2. Every other value passes through unchanged, for example 2 stays 2.
    val textDirection = when (paragraph.textDirection) {
        3 -> when (layoutDirection) {
            LayoutDirection.Ltr -> 4
            LayoutDirection.Rtl -> 5
        }

        0 -> when (layoutDirection) {
            LayoutDirection.Ltr -> 1
            LayoutDirection.Rtl -> 2
        }

        else -> paragraph.textDirection
    }
    // For example, a line height of 0L has no bits under the mask and takes the paragraph default.
    val lineHeight =
        if ((paragraph.lineHeight and 0xff00000000L) == 0L) ParagraphStyleDefaults.lineHeight else paragraph.lineHeight
    val textIndent = paragraph.textIndent ?: TextIndentValue.Default
    val lineBreak = if (paragraph.lineBreak == 0) LineBreakValues.Default else paragraph.lineBreak
    val hyphens = if (paragraph.hyphens == 0) 1 else paragraph.hyphens
    val textMotion = paragraph.textMotion ?: TextMotionValue.Default
    val resolvedParagraphStyle = ParagraphStyleRun(
        textAlign,
        textDirection,
        lineHeight,
        textIndent,
        paragraph.placementStrategy,
        paragraph.vertical,
        lineBreak,
        hyphens,
        textMotion
    )

    return FontFamilyHolder(
        spanStyle = resolvedSpanStyle,
        paragraphStyle = resolvedParagraphStyle,
        platformStyle = platformStyle,
    )
}
