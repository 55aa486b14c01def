/*
 * Holds one measured line of items with its layout values and delegates MeasureResult to
 * measurable. shiftBy builds a copy moved by display without remeasuring. It rejects wrapped,
 * empty or animating lines and lines whose new index or position would not fit. It then shifts
 * each item's packed animated offset in place, and optionally the item's running animations.
 */
package unnamed

import kotlin.math.min

class PlacedLine(
    val parcelOrder: LineBreakInfo?,
    val index: Int,
    val reversed: Boolean,
    val offset: Float,
    val measurable: MeasureResult,
    val lineSpacing: Float,
    val wrapped: Boolean,
    val lineHeight: CoroutineScope2,
    val insets: al0,
    val itemCount: Int,
    val constraintsProvider: (index: Int) -> List<Pair<Int, AsyncConfigMetrics>>,
    val lineIndexMapper: (Int) -> Int,
    override val items: List<MeasuredItem>,
    override val mainSize: Int,
    override val endSpacing: Int,
    override val linePos: Int,
    override val direction: Insets2,
    override val mainStart: Int,
    override val crossStart: Int,
) : Placeable2, MeasureResult by measurable {

    /**
     * The main size with its sign flipped, so a mainSize of 120 gives -120.
     */
    override val negatedMainSize: Int
        get() = -mainSize

    // Width in the upper and height in the lower 32 bits.
    override val packedSize: Long
        get() = (measurable.width.toLong() shl 32) or (measurable.height.toLong() and 0xffffffffL)

    /**
     * Returns a copy moved by [display] without remeasuring, or null when that is not possible.
     * When [line] is set, running item animations are moved as well.
     */
    fun shiftBy(display: Int, line: Boolean): PlacedLine? {
        // Only an unwrapped, non-empty line with line-break info can move, and its new index must
        // stay inside the line count. With index 4, display 2 and 3 lines, the new index 2 passes;
        // display -1 gives 5 and returns null.
        if (wrapped || items.isEmpty() || parcelOrder == null || (index - display) !in 0 until parcelOrder.lineCount) {
            return null
        }
        val item = items.first()
        val lastItem = items.last()
        if (item.animationPending || lastItem.animationPending) {
            // don't skip scrolling a line with animations in progress.
            return null
        }
        val border = endSpacing
        val width = mainSize

        // For a negative shift, each end item's cross offset plus main-axis size, minus the main
        // size or the end spacing, must exceed the distance moved. Otherwise the room left after
        // each end item must. Example with display 5: mainSize 100 and a first item size of 80
        // leave 20, endSpacing 30 and a last item size of 20 leave 10, and 10 > 5 lets the line
        // move.
        val fitsInLine = if (display < 0) {
            min(
                item.crossAxisOffset + MeasuredItemUtils.mainAxisSizeOf(
                    item,
                    direction
                ) - width,
                lastItem.crossAxisOffset + MeasuredItemUtils.mainAxisSizeOf(
                    lastItem,
                    direction
                ) - border
            ) > -display
        } else {
            min(
                width - MeasuredItemUtils.mainAxisSizeOf(item, direction),
                border - MeasuredItemUtils.mainAxisSizeOf(lastItem, direction)
            ) > display
        }

        if (!fitsInLine) {
            // don't skip scrolling a line if it wont entirely fit fully in the new position.
            return null
        }

        val size = items.size
        // Items are shifted in place, so the returned copy, which shares this items list, sees the
        // new offsets too.
        for (i in 0 until size) {
            val element = this.items[i]
            if (!element.animationPending) {
                // no need to re-place a line that is animating.
                val start = element.animatedOffset
                val startX = (start shr 32).toInt()
                val startY = (start and 0xffffffffL).toInt()
                // Offsets pack x in the upper 32 bits and y in the lower 32 bits. Reverse layout
                // moves y and other layouts move x, so x 3, y 7 with display 5 becomes x 8, y 7.
                val startOffset: Long = if (element.reverseLayout) {
                    (startX.toLong() shl 32) or ((startY + display).toLong() and 0xffffffffL)
                } else {
                    ((startX + display).toLong() shl 32) or (startY.toLong() and 0xffffffffL)
                }
                element.animatedOffset = startOffset

                if (line) {
                    val size = element.placeables.size
                    for (j in 0 until size) {
                        // With line set, each placeable's running animation, looked up by its
                        // index and the item key, gets the same shift.
                        val animation = element.itemAnimator.getAnimation(
                            j,
                            element.key
                        )
                        if (animation != null) {
                            val upcoming = animation.offset
                            val upcomingX = (upcoming shr 32).toInt()
                            val upcomingY = (upcoming and 0xffffffffL).toInt()
                            val newOffset: Long = if (element.reverseLayout) {
                                (upcomingX.toLong() shl 32) or ((upcomingY + display).toLong() and 0xffffffffL)
                            } else {
                                ((upcomingX + display).toLong() shl 32) or (upcomingY.toLong() and 0xffffffffL)
                            }
                            animation.offset = newOffset
                        }
                    }
                }
            }
        }

        // The copy is marked reversed when this line was reversed or the shift is positive, and it
        // records display as its offset.
        val newAnimation = reversed || display > 0
        return PlacedLine(
            parcelOrder = parcelOrder,
            index = index - display,
            reversed = newAnimation,
            offset = display.toFloat(),
            measurable = measurable,
            lineSpacing = lineSpacing,
            wrapped = wrapped,
            lineHeight = lineHeight,
            insets = insets,
            itemCount = itemCount,
            constraintsProvider = constraintsProvider,
            lineIndexMapper = lineIndexMapper,
            items = items,
            mainSize = mainSize,
            endSpacing = endSpacing,
            linePos = linePos,
            direction = direction,
            mainStart = mainStart,
            crossStart = crossStart,
        )
    }
}
