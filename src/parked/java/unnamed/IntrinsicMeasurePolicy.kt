/*
 * Measures text for a layout node, reusing the previous measurement when its inputs still match
 * the paragraph cache. maxIntrinsicWidth and measure both read intrinsics that must already exist
 * in paragraphLayoutCache, or they throw. measure reads the last result without observation, then
 * either copies it with the new constraints or builds a new paragraph. When the result changed, it
 * is published to measureState and onSizeChanged. A single-line minimum height is also stored
 * before the layout is created with its baselines.
 */
package unnamed

class IntrinsicMeasurePolicy(
    @JvmField val measureState: TextState,
    @JvmField val onSizeChanged: (TextMeasured) -> Unit,
    @JvmField val textStyle: SelectionEvent,
    @JvmField val density: OffsetMapper,
    @JvmField val fontScale: Density,
    @JvmField val maxLines: Int
) : MeasurePolicy {

    override fun maxIntrinsicWidth(scope: IntrinsicMeasureScope, list: List<IntrinsicMeasurable>, height: Int): Int {
        // The direction is set before the intrinsics are read, so the width matches the scope's
        // direction.
        measureState.paragraphLayoutCache.updateLayoutDirection(scope.layoutDirection)
        val intrinsics = measureState.paragraphLayoutCache.intrinsics ?: error("layoutIntrinsics must be called first")
        return Dimensions.toInt(intrinsics.maxIntrinsicWidth())
    }

    override fun measure(scope: LayoutFactory, list: List<MeasureScope>, constraints: Long): Sizable {
        // Reads the previous layout result without recording a state read
        val snapshot = StateSnapshot.currentThreadSnapshot()
        val readObserver = snapshot?.readObserver
        val previousSnapshot = StateSnapshot.makeCurrentNonObservable(snapshot)
        val layoutResult = try {
            measureState.selection
        } finally {
            // The restore sits in finally, so the read observer comes back even if the read
            // throws.
            StateSnapshot.restoreNonObservable(snapshot, previousSnapshot, readObserver)
        }
        val textMeasured = layoutResult?.measured
        val intrinsicsParagraphLayoutCache = measureState.paragraphLayoutCache
        val direction = scope.layoutDirection
        val minLines = intrinsicsParagraphLayoutCache.minLines
        val singleLine = intrinsicsParagraphLayoutCache.singleLine
        val overflow = intrinsicsParagraphLayoutCache.overflow
        val textMeasured2 = textMeasured?.let { previous ->
            val paragraphIntrinsics = previous.paragraph
            // Stale intrinsics force a fresh paragraph.
            if (paragraphIntrinsics.intrinsics.isStale()) {
                return@let null
            }
            val layoutInput = previous.layoutInput
            // Any change in text, layout-relevant style, placeholders, line settings, density,
            // direction, font resolver or maximum width rules out reuse.
            if (layoutInput.text != intrinsicsParagraphLayoutCache.text ||
                !layoutInput.style.isLayoutEquivalent(intrinsicsParagraphLayoutCache.style) ||
                layoutInput.placeholders != intrinsicsParagraphLayoutCache.placeholders ||
                layoutInput.overflow != overflow ||
                layoutInput.singleLine != singleLine ||
                layoutInput.minLines != minLines ||
                layoutInput.density != intrinsicsParagraphLayoutCache.density ||
                layoutInput.layoutDirection != direction ||
                layoutInput.fontFamilyResolver != intrinsicsParagraphLayoutCache.fontFamilyResolver ||
                Constraints.maxWidth(constraints) != Constraints.maxWidth(layoutInput.constraints)
            ) {
                return@let null
            }
            // Height constraints only matter for reuse when singleLine is set or minLines is 2.
            if (singleLine || minLines == 2) {
                if (Constraints.maxHeight(constraints) != Constraints.maxHeight(layoutInput.constraints) ||
                    Constraints.minHeight(constraints) != Constraints.minHeight(layoutInput.constraints)
                ) {
                    return@let null
                }
            }
            // The old paragraph is reused under the new constraints, with height in the low 32
            // bits and width in the high 32 bits passed to FontFamilyHolder.pack.
            TextMeasured(TextLayoutInput(layoutInput.text, intrinsicsParagraphLayoutCache.style, layoutInput.placeholders, layoutInput.overflow, layoutInput.singleLine, layoutInput.minLines, layoutInput.density, layoutInput.layoutDirection, layoutInput.fontFamilyResolver, constraints), paragraphIntrinsics, FontFamilyHolder.pack(constraints, (Dimensions.toInt(paragraphIntrinsics.height).toLong() and 0xffffffffL) or (Dimensions.toInt(paragraphIntrinsics.width).toLong() shl 32)))
        } ?: run {
            intrinsicsParagraphLayoutCache.updateLayoutDirection(direction)
            val maxWidth = Constraints.maxWidth(constraints)
            // Height stays unbounded unless singleLine or minLines is 2 and the constraints bound
            // the height.
            val maxHeight = if (!singleLine && minLines != 2 || !Constraints.hasBoundedHeight(constraints)) Int.MAX_VALUE else Constraints.maxHeight(constraints)
            val lines = if (!singleLine && minLines == 2) 1 else overflow
            // Otherwise the max intrinsic width is coerced into maxWidth..maxHeight. Example:
            // maxWidth 200 and maxHeight Int.MAX_VALUE give 200 for an intrinsic width of 150, and
            // 350 for an intrinsic width of 350.
            val layoutWidth = if (maxWidth == maxHeight) {
                maxWidth
            } else {
                val intrinsics = intrinsicsParagraphLayoutCache.intrinsics ?: error("layoutIntrinsics must be called first")
                Dimensions.toInt(intrinsics.maxIntrinsicWidth()).coerceIn(maxWidth, maxHeight)
            }
            val paragraphIntrinsics3 = ParagraphIntrinsics(intrinsicsParagraphLayoutCache.intrinsics ?: error("layoutIntrinsics must be called first"), Constraints.Companion.create(0, layoutWidth, 0, Constraints.minHeight(constraints)), lines, intrinsicsParagraphLayoutCache.minLines)
            val size = FontFamilyHolder.pack(constraints, (Dimensions.toInt(paragraphIntrinsics3.width).toLong() shl 32) or (Dimensions.toInt(paragraphIntrinsics3.height).toLong() and 0xffffffffL))
            TextMeasured(TextLayoutInput(intrinsicsParagraphLayoutCache.text, intrinsicsParagraphLayoutCache.style, intrinsicsParagraphLayoutCache.placeholders, intrinsicsParagraphLayoutCache.overflow, intrinsicsParagraphLayoutCache.singleLine, intrinsicsParagraphLayoutCache.minLines, intrinsicsParagraphLayoutCache.density, direction, intrinsicsParagraphLayoutCache.fontFamilyResolver, constraints), paragraphIntrinsics3, size)
        }
        // This unpacks the 64-bit size. For width 120 and height 40 the packed value is (120 shl
        // 32) or 40, so shr 32 gives 120 and the low mask gives 40.
        val width = (textMeasured2.size shr 32).toInt()
        val height = (textMeasured2.size and 0xffffffffL).toInt()
        // Only a result that differs by != is published, which clears the pending flag and
        // notifies onSizeChanged before updateTextState runs.
        if (textMeasured != textMeasured2) {
            val result = TextLayoutResult(layoutResult?.coordinates, textMeasured2)
            measureState.layoutResultState.value = result
            measureState.isLayoutPending = false
            onSizeChanged(textMeasured2)
            measureState.updateTextState(textStyle, density)
        }
        val lineHeight = if (maxLines == 1) Dimensions.toInt(textMeasured2.paragraph.getLineBottom(0)) else 0
        measureState.minHeightState.value = DpValue(fontScale.toDp(lineHeight))
        // First and last baselines are rounded to the nearest integer.
        return scope.createLayout(width, height, mapOf(BaselineLines.firstBaseline to Math.round(textMeasured2.firstBaseline), BaselineLines.lastBaseline to Math.round(textMeasured2.lastBaseline)), PlacementLambda(4))
    }
}
