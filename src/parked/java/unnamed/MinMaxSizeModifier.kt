/*
 * Measures one child under constraints whose minimum width and height may be raised to the stored
 * float minimums, converted with roundToPx, then lays the child out at its measured size. The four
 * intrinsic overrides each return the larger of the child's value and the rounded stored minimum.
 * A NaN minimum counts as zero there.
 */
package unnamed

/** Raises the minimum width and height when the incoming constraints have none. */
class MinMaxSizeModifier : Modifier2.StateHolder(), MeasuringNode {
    /**
     * Setting NaN turns off the width minimum, both in measure and in the width intrinsics.
     */
    var minWidth = 0f
    var minHeight = 0f
    override fun measure(
        layoutScope: LayoutFactory,
        measureScope: MeasureScope2,
        l: Long,
    ): Sizable {
        // The stored minimum is used only when the incoming min width is 0. The rounded value is
        // clamped to 0..maxWidth, so if roundToPx gives 96 and maxWidth is 80, the child gets a
        // min width of 80. An incoming minimum of 10 is passed through unchanged.
        val minWidth =
            if (!this.minWidth.isNaN() && Constraints.minWidth(
                    l
                ) == 0
            ) {
                val computeMinWidth =
                    layoutScope.roundToPx(this.minWidth)
                computeMinWidth.coerceAtLeast(0).coerceAtMost(Constraints.maxWidth(l))
            } else {
                Constraints.minWidth(l)
            }
        val maxWidth = Constraints.maxWidth(l)
        val minHeight = if (!this.minHeight.isNaN() && Constraints.minHeight(l) == 0) {
            val bitmapContainsPath =
                layoutScope.roundToPx(this.minHeight)
            bitmapContainsPath.coerceAtLeast(0).coerceAtMost(Constraints.maxHeight(l))
        } else {
            Constraints.minHeight(l)
        }
        val maxHeight = Constraints.maxHeight(l)
        // Max bounds are forwarded as received, so the modifier never widens the allowed range.
        val measured = measureScope.measure(ConstraintsFactory.create(
            minWidth,
            maxWidth,
            minHeight,
            maxHeight
        ))
        val layout = LayoutFactory.layout(
            layoutScope, measured.width, measured.height, PlacementBlock(measured, 1)
        )
        return layout
    }

    override fun minIntrinsicWidth(
        scope: MeasureScope,
        measurable: IntrinsicMeasurable,
        i: Int
    ): Int {
        val minIntrinsicWidth = measurable.minIntrinsicWidth(i)
        val minWidth = if (!this.minWidth.isNaN()) scope.roundToPx(this.minWidth) else 0
        val decayedDigest = if (minIntrinsicWidth >= minWidth) minIntrinsicWidth else minWidth
        return decayedDigest
    }
    override fun minIntrinsicHeight(
        scope: MeasureScope,
        measurable: IntrinsicMeasurable,
        i: Int
    ): Int {
        val minIntrinsicHeight = measurable.minIntrinsicHeight(i)
        val minHeight = if (!this.minHeight.isNaN()) scope.roundToPx(this.minHeight) else 0
        val subTracePath = if (minIntrinsicHeight >= minHeight) minIntrinsicHeight else minHeight
        return subTracePath
    }

    override fun query(
        scope: MeasureScope,
        measurable: IntrinsicMeasurable,
        i: Int
    ): Int {
        // query reports max intrinsic height: the child's value, or the rounded minHeight if that
        // is larger.
        val intrinsicWidth = measurable.maxIntrinsicHeight(i)
        val secondHlsRatio = if (!minHeight.isNaN()) scope.roundToPx(minHeight) else 0
        val gpuSnapshot = if (intrinsicWidth >= secondHlsRatio) intrinsicWidth else secondHlsRatio
        return gpuSnapshot
    }

    override fun getRadius(
        scope: MeasureScope,
        measurable: IntrinsicMeasurable,
        i: Int
    ): Int {
        // getRadius reports max intrinsic width: the child's value, or the rounded minWidth if
        // larger. For example, a child value of 30 and a minimum of 48 give 48.
        val intrinsicHeight = measurable.maxIntrinsicWidth(i)
        val minWidth = if (!this.minWidth.isNaN()) scope.roundToPx(this.minWidth) else 0
        val samplerParams = if (intrinsicHeight >= minWidth) intrinsicHeight else minWidth
        return samplerParams
    }
}
