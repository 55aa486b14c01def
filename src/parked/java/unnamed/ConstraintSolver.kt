/*
 * Decides whether the next item of a flow layout fits in the space left, and which overflow
 * indicator is placed. computeFit compares the packed remaining constraints with the packed size
 * of the next item and asks config for an indicator size for the line. When the item or the
 * indicator does not fit, it calls itself once on a fresh line with reduced space. findPlacement
 * then turns the FitResult into a Placement of the primary or secondary indicator and sets its
 * visibility.
 */
package unnamed

import kotlin.NoWhenBranchMatchedException
import kotlin.math.max

/**
 * Decides whether the next item still fits on the current line and which overflow
 * indicator, if any, is shown. Packed sizes keep their first component in the high
 * 32 bits and their second component in the low 32 bits.
 */
internal class ConstraintSolver(
    val config: FlowLayoutOverflowState,
    val spacing: Long,
    val width: Int,
    val height: Int,
) {

    /**
     * Produced by computeFit; findPlacement reads only fitsHeight.
     */
    class FitResult(val fitsWidth: Boolean, val fitsHeight: Boolean)

    /**
     * width is a packed size whose first component is the indicator width; visible is set by
     * findPlacement.
     */
    class Placement(
        val sourceBox: Measurable,
        val measure: Placeable?,
        val width: Long,
    ) { var visible: Boolean = true }

    fun computeFit(
        isStart: Boolean,
        index: Int,
        constraints: Long,
        placeableNext: PackedSize?,
        numberToSkip: Int,
        contentWidth: Int,
        indicatorWidth: Int,
        isLastLoop: Boolean,
        checkEnd: Boolean,
    ): FitResult {
        val rowWidth = contentWidth + indicatorWidth
        // With no next item there is nothing to check, so both fits are true.
        if (placeableNext == null) return FitResult(true, true)
        val overflow = config
        val nextSize = placeableNext.packedValue
        // Entered when overflow is Visible or the next item's second component fits, for example
        // 100 - 40 = 60 >= 0; otherwise both fits are reported true at the end.
        if (overflow.type == FlowOverflow.Type.Visible ||
            numberToSkip < Int.MAX_VALUE &&
            (constraints and 0xFFFFFFFFL).toInt() - (nextSize and 0xFFFFFFFFL).toInt() >= 0
        ) {
            // The first item on a line (index 0) is accepted without comparing first components.
            if (index == 0 || index < Int.MAX_VALUE &&
                (constraints shr 32).toInt() - (nextSize shr 32).toInt() >= 0
            ) {
                val nextHeight = (nextSize and 0xFFFFFFFFL).toInt()
                // For example, indicatorWidth 10, nextHeight 40 and contentWidth 5 give lineHeight
                // 45.
                val lineHeight = max(indicatorWidth, nextHeight) + contentWidth
                val indicator = if (checkEnd) null else overflow.sizeForLine(numberToSkip, lineHeight, isStart)
                // An indicator is needed when the item, the spacing width and the indicator
                // overrun the first component: 100 - 60 - 8 - 40 = -8 < 0.
                if (indicator != null && (index + 1 >= Int.MAX_VALUE ||
                            (constraints shr 32).toInt() - (nextSize shr 32).toInt() - width -
                            (indicator.packedValue shr 32).toInt() < 0)
                ) {
                    if (checkEnd) return FitResult(true, true)
                    // This retries on a new line, with the second component reduced by height and
                    // the taller of the indicator and the item. Because checkEnd is true, the
                    // nested call requests no indicator.
                    val next = computeFit(
                        false, 0,
                        PackedSize.pack(
                            Constraints.maxWidth(spacing),
                            (constraints and 0xFFFFFFFFL).toInt() - height - max(indicatorWidth, nextHeight)
                        ),
                        indicator, numberToSkip + 1, lineHeight, 0, true, true
                    )
                    return FitResult(next.fitsHeight, next.fitsHeight)
                }
                // Reached when no indicator is returned or it still fits beside the item.
                return FitResult(false, false)
            }
            // Nested calls pass isLastLoop = true and stop here, so the retry recurses only one
            // level.
            if (isLastLoop) return FitResult(true, true)
            // Retry on a fresh line with the remaining space.
            val remaining = PackedSize.pack(
                Constraints.maxWidth(spacing),
                (constraints and 0xFFFFFFFFL).toInt() - height - indicatorWidth
            )
            // The item's first component is reduced by width before the retry; its second
            // component is kept.
            val shifted = PackedSize.pack((nextSize shr 32).toInt() - width, (nextSize and 0xFFFFFFFFL).toInt())
            val next = computeFit(
                isStart, 0, remaining, PackedSize(shifted), numberToSkip + 1, rowWidth, 0, true, false
            )
            // The width is accepted; the height answer comes from the retry.
            return FitResult(true, next.fitsHeight)
        }
        return FitResult(true, true)
    }

    fun findPlacement(
        fit: FitResult, isStart: Boolean, index: Int, contentWidth: Int,
        numberOfCompletelyVisibleItems: Int, indicatorWidth: Int,
    ): Placement? {
        if (fit.fitsHeight) {
            val overflow = config
            // The first two overflow types show no indicator.
            val placement: Placement? = when (overflow.type.ordinal) {
                // Indicator selection is keyed by the ordinal of the overflow type, not by its
                // name.
                0, 1 -> null
                2, 3 -> {
                    val measurable: Measurable?
                    val size: PackedSize?
                    val placeable: Placeable?
                    if (isStart) {
                        // At the start the primary indicator is used; otherwise the secondary one,
                        // which needs index >= -1 and contentWidth >= 0.
                        measurable = overflow.primaryMeasurable
                        size = overflow.primarySize
                        placeable = overflow.primaryPlaceable
                    } else {
                        measurable = if (index >= -1 && contentWidth >= 0) overflow.secondaryMeasurable else null
                        size = overflow.secondarySize
                        placeable = overflow.secondaryPlaceable
                    }
                    if (measurable == null) {
                        null
                    } else {
                        // When a measurable exists, its size must be set, or the !! throws.
                        Placement(measurable, placeable, size!!.packedValue)
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
            if (placement != null) {
                // Hidden for a negative index, or when indicatorWidth is nonzero and the
                // indicator's first component exceeds numberOfCompletelyVisibleItems, for example
                // 50 - 60 < 0.
                placement.visible = !(index < 0 || indicatorWidth != 0 &&
                        (numberOfCompletelyVisibleItems - (placement.width shr 32).toInt() < 0 ||
                                indicatorWidth >= Int.MAX_VALUE))
                return placement
            }
        }
        return null
    }
}
