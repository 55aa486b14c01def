/*
 * Holds the settings of a horizontal flow layout and computes, through g, the cross-axis size that
 * a list of intrinsic measurables takes when wrapped into lines. g feeds item sizes one at a time
 * into a ConstraintSolver built from the overflow state. It adds one spacing per finished line and
 * stops once the solver sets fitsHeight. equals and hashCode cover the same six constructor
 * properties, so equal policies hash alike. isHorizontal and the item and line limits are fixed
 * rather than stored.
 */
package unnamed

internal class FlowMeasurePolicy(override val horizontalArrangement: Arrangement.Horizontal, override val verticalArrangement: Arrangement.Vertical, val mainAxisSpacing: Dp, val crossAxisAlignment: CrossAxisAlignment.VerticalCrossAxisAlignment, val crossAxisArrangementSpacing: Dp, val overflow: FlowLayoutOverflowState) : CacheMeasurer {
    override val alignment: CrossAxisAlignment
        get() = crossAxisAlignment

    /**
     * Identity short-circuits; otherwise all six constructor properties must match.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is FlowMeasurePolicy) {
                if (horizontalArrangement == other.horizontalArrangement && verticalArrangement == other.verticalArrangement && mainAxisSpacing == other.mainAxisSpacing && crossAxisAlignment == other.crossAxisAlignment && crossAxisArrangementSpacing == other.crossAxisArrangementSpacing && overflow == other.overflow) {
                    return true
                }
                return false
            }
            return false
        }
        return true
    }

    // Total cross-axis size of the lines the items wrap into within mainAxisMax
    fun g(measurables: List<IntrinsicMeasurable?>, mainAxisMax: Int, mainAxisSpacingPx: Int, crossAxisSpacingPx: Int, overflowState: FlowLayoutOverflowState): Int {
        val packed: Long
        // An empty list yields 0 without building a solver.
        if (measurables.isEmpty()) {
            packed = PackedSize.pack(0, 0)
        } else {
            val solver = ConstraintSolver(overflowState, ConstraintsMath.create(0, mainAxisMax, 0, Int.MAX_VALUE), mainAxisSpacingPx, crossAxisSpacingPx)
            val first = measurables.getOrNull(0)
            // The first item is measured before the loop; each iteration then works on the item
            // already measured and measures the one after it.
            var crossSize = first?.K(mainAxisMax) ?: 0
            var mainSize = first?.O(crossSize) ?: 0
            val hasNext = measurables.size > 1
            val available = PackedSize.pack(mainAxisMax, Int.MAX_VALUE)
            val firstSize = if (first == null) null else PackedSize(PackedSize.pack(mainSize, crossSize))
            var totalCross = 0
            // If the solver sets fitsHeight before any item is placed, the size comes from the
            // overflow state instead of from any line.
            if (!solver.computeFit(
                    hasNext,
                    0,
                    available,
                    firstSize,
                    0,
                    0,
                    0,
                    false,
                    false
                ).fitsHeight
            ) {
                val count = measurables.size
                // remaining is the main-axis space left on the current line; lineStart marks the
                // line's first index so the count of items on it can be passed to the solver.
                var remaining = mainAxisMax
                var index = 0
                var nextIndex = 0
                var lineStart = 0
                var lineIndex = 0
                var lineCrossSize = 0
                while (index < count) {
                    remaining -= mainSize
                    nextIndex = index + 1
                    lineCrossSize = Math.max(lineCrossSize, crossSize)
                    val next = measurables.getOrNull(nextIndex)
                    crossSize = next?.K(mainAxisMax) ?: 0
                    // Spacing is charged to the next item in advance, so a width of 50 with
                    // spacing 10 gives 60.
                    mainSize = if (next != null) next.O(crossSize) + mainAxisSpacingPx else 0
                    val nextHasNext = index + 2 < measurables.size
                    val lineItemCount = nextIndex - lineStart
                    val remainingSpace = PackedSize.pack(remaining, Int.MAX_VALUE)
                    val nextSize = if (next == null) null else PackedSize(PackedSize.pack(mainSize, crossSize))
                    val fit = solver.computeFit(
                        nextHasNext,
                        lineItemCount,
                        remainingSpace,
                        nextSize,
                        lineIndex,
                        totalCross,
                        lineCrossSize,
                        false,
                        false
                    )
                    // fitsWidth set means the next item starts a new line, so the finished line is
                    // closed here.
                    if (fit.fitsWidth) {
                        // Each closed line adds its tallest item plus one spacing: lines of 40 and
                        // 30 with spacing 8 give 48, then 86.
                        totalCross = lineCrossSize + crossAxisSpacingPx + totalCross
                        val placement = solver.findPlacement(fit, next != null, lineIndex, totalCross, remaining, lineItemCount)
                        // The item opening the new line needs no leading spacing, so the 60 from
                        // the earlier example drops back to 50.
                        mainSize -= mainAxisSpacingPx
                        lineIndex++
                        if (fit.fitsHeight) {
                            // A placement that is not visible adds the low 32 bits of its size
                            // plus one spacing before the loop stops.
                            if (placement != null && !placement.visible) {
                                totalCross += (placement.size and 0xffffffffL).toInt() + crossAxisSpacingPx
                            }
                            break
                        }
                        // The new line starts at the next item with its full width and no height
                        // yet.
                        lineStart = nextIndex
                        lineCrossSize = 0
                        remaining = mainAxisMax
                    }
                    index = nextIndex
                }
                // The trailing spacing is removed, so the 86 from the example becomes 78.
                packed = PackedSize.pack(totalCross - crossAxisSpacingPx, nextIndex)
            } else {
                // Uses the low 32 bits of what overflowState.a returns, or 0 when it returns null.
                val ellipsis = overflowState.a(0, 0, first != null)
                packed = PackedSize.pack(if (ellipsis != null) (ellipsis.packed and 0xffffffffL).toInt() else 0, 0)
            }
        }
        // Returns the high 32 bits of the packed pair, so empty input gives 0.
        return (packed shr 32).toInt()
    }

    override fun hashCode(): Int {
        // The leading true and the two Int.MAX_VALUE terms match the fixed isHorizontal,
        // maxItemsInMainAxis and maxLines values that toString prints.
        var result = true.hashCode() * 31
        result = (horizontalArrangement.hashCode() + result) * 31
        result = (verticalArrangement.hashCode() + result) * 31
        result = (mainAxisSpacing.hashCode() + result) * 31
        result = (crossAxisAlignment.hashCode() + result) * 31
        result = (crossAxisArrangementSpacing.hashCode() + result) * 31
        result = (Int.MAX_VALUE.hashCode() + result) * 31
        result = (Int.MAX_VALUE.hashCode() + result) * 31
        return overflow.hashCode() + result
    }

    override val isHorizontal: Boolean
        get() = true

    override fun toString(): String {
        return "FlowMeasurePolicy(isHorizontal=true, horizontalArrangement=" + horizontalArrangement + ", verticalArrangement=" + verticalArrangement + ", mainAxisSpacing=" + mainAxisSpacing + ", crossAxisAlignment=" + crossAxisAlignment + ", crossAxisArrangementSpacing=" + crossAxisArrangementSpacing + ", maxItemsInMainAxis=2147483647, maxLines=2147483647, overflow=" + overflow + ")"
    }
}
