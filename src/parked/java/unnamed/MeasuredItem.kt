/*
 * Holds one measured lazy item, its placeables, spacing and scroll offset, and places them once it
 * has been positioned. position must run before applyPlacements. It fixes the packed offset, the
 * RTL-mirrored cross position and the main-axis bounds that decide whether an off-range animation
 * is relaunched. Sizes and offsets are packed as two 32-bit halves of a Long, and isFull, which is
 * always true here, picks the half used for each axis.
 */
package unnamed

import kotlin.math.max

class MeasuredItem(
    override val index: Int,
    override val key: Any,
    val size: Int,
    crossAxisStart: Int,
    val layoutDirection: LayoutDirection,
    val startSpacing: Int,
    val endSpacing: Int,
    val placeables: List<Placeable>,
    val scrollOffset: Long,
    val contentType: Any?,
    val itemAnimator: ScrollAnchor<MeasuredItem>,
    override val controlWord: Long,
    override val probeCount: Int,
    override val span: Int,
) : LazyGridMeasuredItem, HashTableCursor {
    override val isFull: Boolean = true

    /**
     * Stays Int.MIN_VALUE until position is called, which is what applyPlacements checks.
     */
    var position = Int.MIN_VALUE

    /**
     * With isFull, the main-axis size is the tallest placeable: heights 10, 24 and 18 give 24, and
     * an empty list gives 0.
     */
    val mainAxisSize = placeables.fold(0) { max, placeable ->
        max(max, if (isFull) placeable.height else placeable.width)
    }

    /**
     * Negative sums clamp to 0: a crossAxisStart of -30 with a main-axis size of 24 gives -6,
     * which is stored as 0.
     */
    override val crossAxisOffset = run {
        val crossAxisSize = crossAxisStart + mainAxisSize
        if (crossAxisSize >= 0) crossAxisSize else 0
    }

    // Width in the high 32 bits, height in the low 32 bits.
    override val packedOffset: Long = if (isFull) {
        (mainAxisSize.toLong() and 0xFFFFFFFFL) or (size.toLong() shl 32)
    } else {
        (size.toLong() and 0xFFFFFFFFL) or (mainAxisSize.toLong() shl 32)
    }

    override var offset = 0L

    override var rowIndex = -1
    override var columnIndex = -1

    var mainAxisOffset = 0
    var mainAxisEnd = 0
    var nonScrollableItem = false

    override val placeablesCount: Int
        get() = placeables.size

    override fun getParentData(placeableIndex: Int): Any? = placeables[placeableIndex].parentData

    override fun markNonScrollable() {
        nonScrollableItem = true
    }

    override fun placeableOffset(placeableIndex: Int): Long = offset

    override fun position(line: Int, x: Int, y: Int, mainAxisLayoutSize: Int) {
        // The four-argument form leaves rowIndex and columnIndex at -1.
        position(line, x, y, mainAxisLayoutSize, -1, -1)
    }

    fun position(line: Int, x: Int, y: Int, mainAxisLayoutSize: Int, rowIndex: Int, columnIndex: Int) {
        val layoutMainAxisSize = if (isFull) mainAxisLayoutSize else y
        position = layoutMainAxisSize

        val crossAxisLayoutSize = if (isFull) y else mainAxisLayoutSize
        var crossAxis = x
        if (isFull && layoutDirection == LayoutDirection.Rtl) {
            // In RTL the item is mirrored inside the cross-axis layout size: y 400, x 50 and size
            // 100 place it at 250.
            crossAxis = crossAxisLayoutSize - crossAxis - size
        }

        // x in the high 32 bits, y in the low 32 bits.
        offset = if (isFull) {
            (crossAxis.toLong() shl 32) or (line.toLong() and 0xFFFFFFFFL)
        } else {
            (line.toLong() shl 32) or (crossAxis.toLong() and 0xFFFFFFFFL)
        }
        this.rowIndex = rowIndex
        this.columnIndex = columnIndex
        // The main-axis range runs from minus startSpacing to the layout size plus endSpacing, and
        // applyPlacements uses it to find offsets fully outside.
        mainAxisOffset = -startSpacing
        mainAxisEnd = layoutMainAxisSize + endSpacing
    }

    // Extracts the main-axis component of a packed offset.
    fun getMainAxisSize(id: Long) = (if (isFull) id and 0xFFFFFFFFL else id shr 32).toInt()

    fun applyPlacements(scope: Placeable.PlacementScope, skipAnimations: Boolean) {
        // Calling applyPlacements before position raises an illegal state error.
        if (position == Int.MIN_VALUE) {
            ErrorHelper.throwIllegalState("position() should be called first")
        }
        // Each placeable's start bound is moved back by its height, so an offset counts as before
        // the range only when its whole extent is.
        placeables.forEachIndexed { i, placeable ->
            val startOffset = mainAxisOffset - (if (isFull) placeable.height else placeable.width)
            val endOffset = mainAxisEnd
            var absoluteOffset = offset
            val animation = itemAnimator.getAnimation(i, key)
            var graphicsLayer: LayerHandle? = null
            if (animation != null) {
                if (skipAnimations) {
                    // When animations are skipped, the raw offset just follows the current one, so
                    // a later animated pass starts from here.
                    animation.rawOffset = absoluteOffset
                } else {
                    // The target is the last raw offset, or the current offset if none was
                    // recorded yet, plus the placement delta. A raw offset of (0, 100) with a
                    // delta of (0, 30) gives (0, 130).
                    val targetOffset = PackedOffset.plus(
                        if (!PackedOffset.areEqual(animation.rawOffset, ItemAnimation.NOT_INITIALIZED)) {
                            animation.rawOffset
                        } else {
                            absoluteOffset
                        },
                        (animation.placementDelta.value as PackedOffset).packedValue
                    )
                    // Both the current and the target offset lie fully outside the main-axis bounds.
                    if ((
                            getMainAxisSize(absoluteOffset) <= startOffset && getMainAxisSize(targetOffset) <= startOffset ||
                                getMainAxisSize(absoluteOffset) >= endOffset && getMainAxisSize(targetOffset) >= endOffset
                            ) && (animation.placementAnimationInProgress.value as Boolean)
                    ) {
                        // When both offsets lie beyond the same bound while a placement animation
                        // is in progress, PlacementAnimationBlock is launched in the animation's
                        // scope.
                        CoroutineLauncher.launch(
                            animation.coroutineScope, null, null, PlacementAnimationBlock(animation, null), 3
                        )
                    }
                    absoluteOffset = targetOffset
                }
                graphicsLayer = animation.layer
            }

            // The scroll offset is added last, and the result is recorded as the animation's final
            // offset unless animations are skipped.
            val placeOffset = PackedOffset.plus(absoluteOffset, scrollOffset)
            if (!skipAnimations && animation != null) {
                animation.finalOffset = placeOffset
            }

            if (isFull) {
                if (graphicsLayer != null) {
                    // With a layer, the placeable is prepared and placed at placeOffset plus its
                    // own offset, using the animation's layer.
                    Placeable.PlacementScope.prepareForPlacement(scope, placeable)
                    placeable.placeAt(PackedOffset.plus(placeOffset, placeable.offset), 0f, graphicsLayer)
                } else {
                    Placeable.PlacementScope.place(scope, placeable, placeOffset)
                }
            } else if (graphicsLayer != null) {
                Placeable.PlacementScope.placeRelativeWithLayer(scope, placeable, placeOffset, graphicsLayer)
            } else {
                Placeable.PlacementScope.placeRelative(scope, placeable, placeOffset)
            }
        }
    }
}
