/*
 * Holds the lookahead measurement and position of one layout coordinator and links to neighbouring
 * delegates through the coordinator's wrapped and wrappedBy chain. applyMeasureResult must store a
 * result before anything reads measureResult, because it throws while unset, and updatePosition
 * and placeAt can read it. placeAt updates the position and notifies the lookahead pass delegate
 * and placement invalidation only on a change, then lays out children unless child placement is
 * skipped.
 */
package unnamed

abstract class LookaheadDelegate(
    val coordinator: LayoutCoordinator
) : MeasureScope(), MeasureScope2 {

    /**
     * A copy of the alignment-line map from the last applied result; it is created lazily, reused,
     * and refilled only when the lines change.
     */
    var cachedAlignmentLines: LinkedHashMap<Any?, Any?>? = null

    var _measureResult: Sizable? = null

    override var position: Long = 0L

    val lookaheadAlignmentLines: LookaheadAlignmentLines = LookaheadAlignmentLines(this)

    val pendingCallbacks: ObjectSet<BlockHolder> = ObjectSets.newSet()

    override val layoutNode: LayoutNode
        get() {
            return coordinator.layoutNode
        }

    override val previous: MeasureScope?
        get() {
            return coordinator.wrapped
                ?.lookaheadDelegate()
        }

    override val hasMeasureResult: Boolean
        get() {
            return _measureResult != null
        }

    /**
     * Throws until applyMeasureResult has stored a non-null value; check hasMeasureResult first to
     * avoid this.
     */
    override val measureResult: Sizable
        get() {
            val result = _measureResult
            if (result == null) {
                throw Exceptions.illegalState("LookaheadDelegate has not been measured yet when measureResult is requested.")
            }
            return result
        }

    override val next: MeasureScope?
        get() {
            return coordinator.wrappedBy
                ?.lookaheadDelegate()
        }

    override val lookaheadAlignmentLinesOwner: AlignmentLines
        get() {
            return this.lookaheadAlignmentLines
        }

    override fun replace() {
        // Reuses the current position, so updatePosition sees no change and only reruns the placed
        // callback (unless shallow) and child layout (unless skipped).
        placeAt(position, 0.0f, null)
    }

    /**
     * For width 100 and height 50 this gives 0x0000006400000032; masking the height stops a
     * negative value from overwriting the width bits.
     */
    fun measuredSize(): Long {
        val width = this.width
        // width in the high 32 bits, height in the low 32 bits
        return height.toLong() and 0xffffffffL or (width.toLong() shl 32)
    }

    open fun layoutChildren() {
        measureResult.release()
    }

    fun updatePosition(newPosition: Long) {
        // Notification and invalidation happen only on a real change, but the placed callback
        // below runs on every call unless placement is shallow.
        if (!PackedOffsets.areEqual(position, newPosition)) {
            position = newPosition
            val coordinator = this.coordinator
            coordinator.layoutNode.layoutDelegate.lookaheadPassDelegate?.onPositionChanged()
            MeasureScope.invalidatePlacement(coordinator)
        }
        if (!isPlacingShallow) {
            onMeasureResultPlaced(measureResult)
        }
    }

    /**
     * Sums the positions of the delegates from this one up to [ancestor], leaving out
     * those that ignore their offset when [excludeIgnored] is set.
     */
    fun positionIn(ancestor: LookaheadDelegate, excludeIgnored: Boolean): Long {
        var offset = 0L
        var current: LookaheadDelegate = this
        // The ancestor must lie on the wrappedBy chain, or the !! calls throw at its top. The
        // ancestor's own position is not added; for example, positions 10 and 5 below it sum to
        // 15.
        while (current != ancestor) {
            if (!current.ignoresOffset || !excludeIgnored) {
                offset = PackedOffsets.add(offset, current.position)
            }
            val parent = current.coordinator.wrappedBy!!
            current = parent.lookaheadDelegate()!!
        }
        return offset
    }

    override val parentData: Any?
        get() {
            return coordinator.parentData
        }

    override val density: Float
        get() {
            return coordinator.density
        }

    override val layoutDirection: LayoutDirection
        get() {
            return coordinator.layoutNode.layoutDirection
        }

    override val isValid: Boolean
        get() {
            return true
        }

    override val fontScale: Float
        get() {
            return coordinator.fontScale
        }

    override fun placeAt(
        newPosition: Long,
        zIndex: Float,
        layerBlock: ((LayerScope) -> Unit)?,
    ) {
        updatePosition(newPosition)
        // When child placement is skipped, only the position and placed callback are updated.
        if (skipChildPlacement) return
        layoutChildren()
    }

    companion object {

        @JvmStatic
        fun applyMeasureResult(delegate: LookaheadDelegate, value: Sizable?) {
            // Packs the size the same way as measuredSize; a null result gives size 0.
            if (value != null) {
                val width = value.width
                delegate.setMeasuredSize(value.height.toLong() and 0xffffffffL or (width.toLong() shl 32))
            } else {
                delegate.setMeasuredSize(0L)
            }
            if (delegate._measureResult != value && value != null) {
                val alignmentLines = delegate.cachedAlignmentLines
                // Lines are copied and reported only when either side is non-empty and the maps
                // differ, so two empty maps never trigger onAlignmentsChanged.
                if ((alignmentLines != null && alignmentLines.isNotEmpty() || value.maxSizes.isNotEmpty()) &&
                    value.maxSizes != delegate.cachedAlignmentLines
                ) {
                    val parent = delegate.coordinator.layoutNode
                    // The node must have a lookahead pass delegate whenever alignment lines
                    // change.
                    val lookaheadPassDelegate = parent.layoutDelegate.lookaheadPassDelegate!!
                    lookaheadPassDelegate.alignmentLines.onAlignmentsChanged()
                    var lines = delegate.cachedAlignmentLines
                    if (lines == null) {
                        lines = LinkedHashMap()
                        delegate.cachedAlignmentLines = lines
                    }
                    lines.clear()
                    lines.putAll(value.maxSizes)
                }
            }
            // Stored even when null, which makes hasMeasureResult false and makes measureResult
            // throw again.
            delegate._measureResult = value
        }
    }
}
