/*
 * Exposes a lookahead delegate as layout coordinates, with points packed into a Long: x in the
 * high 32 bits and y in the low 32 bits, held as floats or ints. Most conversions forward to the
 * delegate's outer wrapper after shifting the point by positionInRoot, the gap between lookahead
 * placement and the outer wrapper within the lookahead root. localPositionOf does the real work.
 * It picks one of three paths: a shared lookahead ancestor, two separate lookahead roots bridged
 * through their parents, or a plain source reached through this delegate's lookahead root.
 */
package unnamed

public class CoordinatesWrapper(public val wrapped: LookaheadNodeDelegate) : PackedOffset {
    /**
     * Takes a packed float point in source's space and returns it in this space, exactly as
     * localPositionOf does.
     */
    override fun positionOf(source: PackedOffset, relativeToSource: Long): Long =
        localPositionOf(source, relativeToSource)

    /**
     * The window point is converted by the outer wrapper, then shifted by positionInRoot.
     */
    override fun windowToLocal(relativeToWindow: Long): Long =
        OffsetMath.plus(wrapped.outerWrapper.windowToLocal(relativeToWindow), positionInRoot())

    override fun localPositionOf(source: PackedOffset, relativeToSource: Long): Long {
        val wrapped = this.wrapped
        // Both sides are lookahead-backed, so they are compared in lookahead space first.
        if (source is CoordinatesWrapper) {
            val sourceDelegate = source.wrapped
            // The source's outer wrapper is marked as lookahead before the common ancestor lookup.
            sourceDelegate.outerWrapper.markAsLookahead()
            // When the shared ancestor has a lookahead delegate, that delegate is a frame both
            // positions can be measured in.
            val commonDelegate = wrapped.outerWrapper.commonAncestor(sourceDelegate.outerWrapper).lookaheadDelegate
            if (commonDelegate != null) {
                // Computes source position in ancestor plus point, minus this position in
                // ancestor, in integer pixels. For example, source at (10,0), point (2,3) and this
                // at (5,1) give (7,2).
                val offset = IntOffsetMath.minus(
                    IntOffsetMath.plus(
                        sourceDelegate.positionIn(commonDelegate, false),
                        OffsetRounding.round(relativeToSource)
                    ),
                    wrapped.positionIn(commonDelegate, false)
                )
                // Converts the packed integer offset into a packed float offset
                return ((offset shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or
                    ((offset and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL)
            }
            // No shared lookahead frame: measures the source point against its own lookahead root,
            // adding that root's position.
            val sourceRoot = sourceDelegate.lookaheadRoot()
            val fromSource = IntOffsetMath.plus(
                IntOffsetMath.plus(sourceDelegate.positionIn(sourceRoot, false), sourceRoot.position),
                OffsetRounding.round(relativeToSource)
            )
            // Does the same for this side against its own root; the difference is still an int
            // pair.
            val root = wrapped.lookaheadRoot()
            val offset = IntOffsetMath.minus(
                fromSource,
                IntOffsetMath.plus(wrapped.positionIn(root, false), root.position)
            )
            // Repacks the ints as floats so the parent wrappers of the two roots can finish the
            // conversion.
            val x = (offset shr 32).toInt().toFloat().toRawBits().toLong()
            val position = ((offset and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL) or (x shl 32)
            // Both roots must have a parent wrapper on this path; a null one throws
            // NullPointerException.
            val rootParent = root.outerWrapper.wrappedBy!!
            val sourceRootParent = sourceRoot.outerWrapper.wrappedBy!!
            return rootParent.localPositionOf(sourceRootParent, position)
        }
        // Source is not lookahead-backed: gets the point relative to this root's owner, then
        // subtracts the root's position converted to floats.
        val root = wrapped.lookaheadRoot()
        val local = localPositionOf(root.alignmentLinesOwner, relativeToSource)
        val rootPosition = root.position
        val x = (rootPosition shr 32).toInt().toFloat().toRawBits().toLong()
        val fromRoot = OffsetMath.minus(
            local,
            ((rootPosition and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL) or (x shl 32)
        )
        val rootCoordinator = root.outerWrapper
        // Crossing into the regular tree needs an attached coordinator chain; otherwise
        // throwIllegalState is called.
        if (!rootCoordinator.tail.isAttached) {
            Preconditions.throwIllegalState("LayoutCoordinate operations are only valid when isAttached is true")
        }
        rootCoordinator.markAsLookahead()
        val parent = rootCoordinator.wrappedBy
        // Adds where the source's origin sits in the root's parent, or in the root coordinator
        // when there is no parent.
        return OffsetMath.plus(fromRoot, (parent ?: rootCoordinator).localPositionOf(source, 0L))
    }

    /**
     * Forwarded without the positionInRoot shift that point conversions apply.
     */
    override fun localBoundingBoxOf(
        sourceCoordinates: PackedOffset,
        clipBounds: Boolean
    ): BoundsRect =
        wrapped.outerWrapper.localBoundingBoxOf(sourceCoordinates, clipBounds)

    /**
     * The shift is added before the outer wrapper converts; localToScreen and localToRoot work the
     * same way.
     */
    override fun localToWindow(relativeToLocal: Long): Long =
        wrapped.outerWrapper.localToWindow(OffsetMath.plus(relativeToLocal, positionInRoot()))

    override fun transformToScreen(matrix: FloatArray) {
        wrapped.outerWrapper.transformToScreen(matrix)
    }

    override fun localToScreen(relativeToLocal: Long): Long =
        wrapped.outerWrapper.localToScreen(OffsetMath.plus(relativeToLocal, positionInRoot()))

    /**
     * Rejects a detached state, then returns the alignment-lines owner of the lookahead delegate
     * wrapping this node's inner coordinator. Returns null if either is missing.
     */
    override fun parentLayoutCoordinates(): PackedOffset? {
        if (!isAttached) {
            Preconditions.throwIllegalState("LayoutCoordinate operations are only valid when isAttached is true")
        }
        val parentWrapper = wrapped.outerWrapper.layoutNode.nodes.innerCoordinator.wrappedBy
        if (parentWrapper != null) {
            val delegate = parentWrapper.lookaheadDelegate
            if (delegate != null) {
                return delegate.alignmentLinesOwner
            }
        }
        return null
    }

    // Width in the high 32 bits, height in the low 32 bits
    override val size: Long
        get() = (wrapped.width.toLong() shl 32) or (wrapped.height.toLong() and 0xffffffffL)

    /**
     * Attachment follows the tail of the outer wrapper's chain.
     */
    override val isAttached: Boolean
        get() = wrapped.outerWrapper.tail.isAttached

    override fun localToRoot(relativeToLocal: Long): Long =
        wrapped.outerWrapper.localToRoot(OffsetMath.plus(relativeToLocal, positionInRoot()))

    /**
     * Takes the lookahead position of the root owner's origin here and subtracts the root
     * coordinator's origin as seen by the outer wrapper. The result is the shift the conversions
     * apply.
     */
    public fun positionInRoot(): Long {
        val wrapped = this.wrapped
        val root = wrapped.lookaheadRoot()
        val rootPosition = localPositionOf(root.alignmentLinesOwner, 0L)
        val rootCoordinator = root.outerWrapper
        return OffsetMath.minus(rootPosition, wrapped.outerWrapper.localPositionOf(rootCoordinator, 0L))
    }

    override fun transformFrom(sourceCoordinates: PackedOffset, matrix: FloatArray) {
        wrapped.outerWrapper.transformFrom(sourceCoordinates, matrix)
    }

    /**
     * Converts through the outer wrapper and then shifts by positionInRoot, as windowToLocal does.
     */
    override fun screenToLocal(relativeToScreen: Long): Long =
        OffsetMath.plus(wrapped.outerWrapper.screenToLocal(relativeToScreen), positionInRoot())
}
