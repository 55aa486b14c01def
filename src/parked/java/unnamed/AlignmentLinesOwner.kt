/*
 * Holds a node's alignment line positions and the flags that decide when those positions and its
 * layout are redone. requestParentUpdate marks owners dirty up the tree and asks parents to
 * remeasure or relayout. recalculate rebuilds the map from the children and clears dirty.
 * mergeAlignmentLine carries each child position outward through the subclass's calculatePosition,
 * and updateParent caches a node with pending changes in parentOwner.
 */
package unnamed

/**
 * Merges the alignment line positions reported by the children of [owner], and by the
 * wrappers between them and [owner], into [alignmentLines].
 */
abstract class AlignmentLinesOwner(layoutNode: LayoutNode) {

    var mustRemeasure = false
    var needsRelayout = false
    var needsLayoutRequest = false
    var needsRedraw = false
    var needsInvalidate = false
    var parentOwner: LayoutNode? = null
    val owner: Placeable = layoutNode
    var dirty = true
    val alignmentLines = HashMap<AlignmentLine, Int>()

    /**
     * needsRelayout is not counted here, so a node with only that flag set is not pending.
     */
    val hasPendingChanges: Boolean
        get() = mustRemeasure || needsLayoutRequest || needsRedraw || needsInvalidate

    val hasParent: Boolean
        get() {
            updateParent()
            return parentOwner != null
        }

    fun requestParentUpdate() {
        dirty = true
        val node = (owner as LayoutNode).parent() ?: return

        // When mustRemeasure is set, the parent is only remeasured and is not also asked for
        // layout.
        when {
            mustRemeasure -> node.remeasure()
            needsLayoutRequest || needsRelayout -> node.requestLayout()
        }
        if (needsRedraw) {
            (owner as LayoutNode).remeasure()
        }
        if (needsInvalidate) {
            (owner as LayoutNode).requestLayout()
        }

        // Recursing marks every ancestor dirty until parent() returns null.
        node.alignmentLinesOwner().requestParentUpdate()
    }

    fun recalculate() {
        alignmentLines.clear()

        (owner as LayoutNode).forEachChild { child ->
            if (child.depth() == Int.MAX_VALUE) {
                return@forEachChild
            }

            if (child.alignmentLinesOwner().dirty) {
                child.markDirty()
            }

            // add all of the alignment lines from the child
            for ((line, position) in child.alignmentLinesOwner().alignmentLines) {
                mergeAlignmentLine(line, position, child.outerCoordinator)
            }

            // add all of the relevant alignment lines from the wrapper chain between us and the
            // child
            var coord = child.outerCoordinator.wrapped!!
            while (coord != (owner as LayoutNode).outerCoordinator) {
                for (line in getAlignmentLines(coord).keys) {
                    mergeAlignmentLine(line, getLinePosition(coord, line), coord)
                }
                coord = coord.wrapped!!
            }
        }

        // This runs last, so the node's own lines replace merged child values for the same line.
        alignmentLines.putAll(getAlignmentLines((owner as LayoutNode).outerCoordinator))

        dirty = false
    }

    abstract fun getAlignmentLines(coordinator: LayoutNodeWrapper): Map<AlignmentLine, Int>

    abstract fun getLinePosition(
        coordinator: LayoutNodeWrapper,
        alignmentLine: AlignmentLine
    ): Int

    fun updateParent() {
        // Own pending changes make this node its own parentOwner.
        val parent = if (hasPendingChanges) {
            owner as LayoutNode
        } else {
            val parentNode = (owner as LayoutNode).parent() ?: return
            val parentQueryOwner = parentNode.alignmentLinesOwner().parentOwner
            if (parentQueryOwner != null && parentQueryOwner.alignmentLinesOwner().hasPendingChanges) {
                parentQueryOwner
            } else {
                val currentParentOwner = parentOwner
                // A missing or still-pending cached owner is kept. Otherwise the cached owner's
                // parent is refreshed, and that parent's parentOwner, which may be null, is
                // adopted.
                if (currentParentOwner == null || currentParentOwner.alignmentLinesOwner().hasPendingChanges) return
                currentParentOwner.parent()?.alignmentLinesOwner()?.updateParent()
                currentParentOwner.parent()?.alignmentLinesOwner()?.parentOwner
            }
        }
        parentOwner = parent
    }

    fun mergeAlignmentLine(
        line: AlignmentLine,
        coordinate: Int,
        wrapper: LayoutNodeWrapper
    ) {
        // Positions are packed as x in the high 32 bits and y in the low 32 bits.
        val start = coordinate.toFloat()
        // Both halves hold the same float bits, so x and y start equal; a coordinate of 10 becomes
        // 10.0f in each half.
        var position = (start.toRawBits().toLong() shl 32) or (start.toRawBits().toLong() and 0xffffffffL)
        var coord = wrapper
        while (true) {
            position = calculatePosition(coord, position)
            coord = coord.wrapped!!
            if (coord == (owner as LayoutNode).outerCoordinator) break
            // A coordinator that reports the line itself resets the carried position to its own
            // value.
            if (getAlignmentLines(coord).containsKey(line)) {
                val linePosition = getLinePosition(coord, line).toFloat()
                position = (linePosition.toRawBits().toLong() shl 32) or
                        (linePosition.toRawBits().toLong() and 0xffffffffL)
            }
        }
        // FuncAdapter1 lines read the low half (y) and all others the high half (x); Math.round
        // turns 10.5f into 11 and -10.5f into -10.
        val newValue = Math.round(
            if (line is FuncAdapter1) Float.fromBits((position and 0xffffffffL).toInt())
            else Float.fromBits((position shr 32).toInt())
        )
        // A line already set by an earlier child is combined through its merger, not overwritten.
        alignmentLines[line] = if (alignmentLines.containsKey(line)) {
            val currentValue = alignmentLines.getValue(line)
            line.merger(currentValue, newValue)
        } else {
            newValue
        }
    }

    abstract fun calculatePosition(
        wrapper: LayoutNodeWrapper,
        position: Long
    ): Long
}
