/*
 * Splits a styled string into paragraphs along its paragraph styles and measures each one with
 * PlatformParagraphBounds, storing the results in paragraphs. The constructor sorts the style
 * ranges with RangeStartComparator and flattens nested or identical ranges into consecutive
 * ranges, giving gaps the default style. It then builds each paragraph's text, annotations, style
 * and local placeholders. Both intrinsic widths come from lazies built from this instance and are
 * computed only on first read.
 */
package unnamed

import kotlin.collections.ArrayDeque

class MultiParagraphLayout(
    val annotatedString: StyledString,
    textStyle: TextFormat,
    val placeholders: List<StyledString.Range<InlinePlaceholder>>,
    density: ScreenDensity,
    fontResolver: FontCatalog.Resolver
) : FloatBounds {
    /**
     * NONE means no locking, so the first reads of either width should come from one thread; each
     * value is computed once and then cached.
     */
    val startLazy = lazy(LazyThreadSafetyMode.NONE, MinWidthComputation(this, 0))
    val endLazy = lazy(LazyThreadSafetyMode.NONE, MaxWidthComputation(this, 1))
    val paragraphs: ArrayList<ParagraphIntrinsicInfo>

    init {
        val paragraphStyles =
            annotatedString.paragraphStyles?.sortedWith(RangeStartComparator()) ?: emptyList()

        // Flatten nested or overlapping paragraph styles into consecutive ranges,
        // filling the gaps with the default paragraph style.
        val normalized = ArrayList<StyledString.Range<ParagraphFormat>>()
        // Holds the open ranges, each nested in the one below it and already merged with the
        // styles that enclose it; lastEnd marks how far normalized covers. Example with text
        // length 10, A[0,10) and B[2,5): the output becomes [0,2) A, [2,5) A+B, [5,10) A.
        val stack = ArrayDeque<StyledString.Range<ParagraphFormat>>()
        var lastEnd = 0
        val defaultStyle = textStyle.paragraphFormat
        for (i in 0 until paragraphStyles.size) {
            val range = paragraphStyles[i]
            val current = range.copy(item = defaultStyle.merge(range.item))
            // Before current is opened, the top's style is emitted up to current.start if the top
            // still covers that point; otherwise the top is emitted to its end and every entry
            // ending there is popped, repeating while a gap remains.
            while (lastEnd < current.start && stack.isNotEmpty()) {
                val top = stack.last()
                if (current.start < top.end) {
                    normalized.add(StyledString.Range(lastEnd, current.start, top.item))
                    lastEnd = current.start
                } else {
                    normalized.add(StyledString.Range(lastEnd, top.end, top.item))
                    lastEnd = top.end
                    while (stack.isNotEmpty() && lastEnd == stack.last().end) {
                        stack.removeLast()
                    }
                }
            }
            // Text that no open range covers gets the default style.
            if (lastEnd < current.start) {
                normalized.add(StyledString.Range(lastEnd, current.start, defaultStyle))
                lastEnd = current.start
            }
            val top = stack.lastOrNull()
            if (top != null) {
                // A range with the same bounds as the top is merged into it instead of being
                // stacked as a duplicate.
                if (top.start == current.start && top.end == current.end) {
                    stack.removeLast()
                    stack.add(StyledString.Range(current.start, current.end, top.item.merge(current.item)))
                } else if (top.start == top.end) {
                    normalized.add(StyledString.Range(top.start, top.end, top.item))
                    stack.removeLast()
                    stack.add(StyledString.Range(current.start, current.end, current.item))
                } else {
                    // Ranges may only nest; one that starts inside the top but ends past it
                    // throws.
                    if (top.end < current.end) {
                        throw IllegalArgumentException()
                    }
                    stack.add(StyledString.Range(current.start, current.end, top.item.merge(current.item)))
                }
            } else {
                stack.add(StyledString.Range(current.start, current.end, current.item))
            }
        }
        val text = annotatedString.text
        // Drains the remaining open ranges after the last style, innermost first.
        while (lastEnd <= text.length && stack.isNotEmpty()) {
            val top = stack.last()
            val topEnd = top.end
            normalized.add(StyledString.Range(lastEnd, topEnd, top.item))
            while (stack.isNotEmpty() && topEnd == stack.last().end) {
                stack.removeLast()
            }
            lastEnd = topEnd
        }
        if (lastEnd < text.length) {
            normalized.add(StyledString.Range(lastEnd, text.length, defaultStyle))
        }
        // Guarantees at least one paragraph, even for empty text with no styles.
        if (normalized.isEmpty()) {
            normalized.add(StyledString.Range(0, 0, defaultStyle))
        }

        val infoList = ArrayList<ParagraphIntrinsicInfo>(normalized.size)
        for (index in 0 until normalized.size) {
            val paragraph = normalized[index]
            val start = paragraph.start
            val end = paragraph.end
            val paragraphText = if (start != end) text.substring(start, end) else ""
            val annotations =
                StyledStrings.annotationsInRange(annotatedString, start, end, SpanFilter(0)) ?: emptyList()
            val paragraphString = StyledString(paragraphText, annotations)

            // A paragraph without its own direction takes the default one.
            var style = paragraph.item
            if (style.direction == 0) {
                style = ParagraphFormat(
                    style.alignment,
                    defaultStyle.direction,
                    style.lineHeight,
                    style.indent,
                    style.platformStyle,
                    style.lineHeightStyle,
                    style.lineBreak,
                    style.hyphens,
                    style.motion
                )
            }
            val paragraphTextStyle = TextFormat(textStyle.spanFormat, defaultStyle.merge(style))
            val spanStyles = paragraphString.spanStyles ?: emptyList()

            // Placeholders inside this paragraph, shifted to paragraph-local offsets.
            val paragraphPlaceholders = ArrayList<StyledString.Range<InlinePlaceholder>>(placeholders.size)
            for (j in 0 until placeholders.size) {
                val placeholder = placeholders[j]
                // A placeholder must lie wholly inside the paragraph or it throws; for paragraph
                // [5,10), a placeholder [6,7) becomes [1,2).
                if (StyledStrings.intersects(start, end, placeholder.start, placeholder.end)) {
                    if (start > placeholder.start || placeholder.end > end) {
                        Checks.throwIllegalArgument("placeholder can not overlap with paragraph.")
                    }
                    paragraphPlaceholders.add(
                        StyledString.Range(placeholder.start - start, placeholder.end - start, placeholder.item)
                    )
                }
            }
            val bounds = PlatformParagraphBounds(
                paragraphText,
                paragraphTextStyle,
                spanStyles,
                paragraphPlaceholders,
                fontResolver,
                density
            )
            infoList.add(ParagraphIntrinsicInfo(bounds, start, end))
        }
        paragraphs = infoList
    }

    /**
     * Returns true as soon as any paragraph's bounds reports font attributes.
     */
    override val hasFontAttributes: Boolean
        get() {
            for (i in 0 until paragraphs.size) {
                if (paragraphs[i].intrinsics.hasFontAttributes) {
                    return true
                }
            }
            return false
        }

    /**
     * Casts the lazily computed value through Number, so the computation may yield any numeric
     * type.
     */
    override val maxIntrinsicWidth: Float get() = (endLazy.value as Number).toFloat()

    override val minIntrinsicWidth: Float get() = (startLazy.value as Number).toFloat()
}
