/*
 * Layout modifier that measures its child at a fixed size whose high half is about scale times its
 * low half. measure tries the four candidate builders first with the ContextResolver.isSatisfied
 * check and then without it. The first nonzero packed result becomes exact constraints; if every
 * candidate is 0L, the incoming constraints pass through. The intrinsic overrides apply the same
 * ratio to finite inputs.
 */
package unnamed

public class ScaleModifier : Modifier2.StateHolder(), LayoutModifierNode {

    /**
     * Defaults to 0f; at zero the multiplying builders round to 0 and are rejected.
     */
    public var scale : Float = 0f

    /**
     * Takes the bound from Constraints.g and packs round(bound × scale) in the high half and the
     * bound in the low half; 0L means no candidate. Example: bound 200, scale 1.5 gives (300 shl
     * 32) or 200.
     */
    public fun heightFromWidth(constraints: Long, requireExact: Boolean): Long {
        val maxSize = Constraints.g(constraints)
        // Int.MAX_VALUE is treated as no usable bound, so no candidate is built from it.
        if (maxSize != Int.MAX_VALUE) {
            val workingSize = maxSize
            val xMax = Math.round(workingSize * scale)
            if (xMax > 0) {
                // With requireExact, the pair is kept only if ContextResolver.isSatisfied accepts
                // (high, constraints, low).
                if (!requireExact || ContextResolver.isSatisfied(xMax, constraints, workingSize)) {
                    return workingSize.toLong() and 0xFFFF_FFFFL or (xMax.toLong() shl 32)
                }
            }
        }
        return 0L
    }

    /**
     * Mirror of heightFromWidth: the bound from Constraints.h goes in the high half and
     * round(bound ÷ scale) in the low half. Example: bound 300, scale 1.5 gives (300 shl 32) or
     * 200.
     */
    public fun widthFromHeight(constraints: Long, requireFiniteConstraint: Boolean): Long {
        val maxSize = Constraints.h(constraints)
        if (maxSize != Int.MAX_VALUE) {
            val workingSize = maxSize
            val xMax = Math.round(workingSize / scale)
            if (xMax > 0) {
                if (!requireFiniteConstraint || ContextResolver.isSatisfied(workingSize, constraints, xMax)) {
                    return (workingSize.toLong() shl 32) or (xMax.toLong() and 0xFFFF_FFFFL)
                }
            }
        }
        return 0L
    }

    /**
     * Same as heightFromWidth, but reads Constraints.i and has no Int.MAX_VALUE guard.
     */
    public fun minHeightFromWidth(constraints: Long, requireExact: Boolean): Long {
        val workingSize = Constraints.i(constraints)
        val xMax = Math.round(workingSize * scale)
        if (xMax > 0) {
            if (!requireExact || ContextResolver.isSatisfied(xMax, constraints, workingSize)) {
                return workingSize.toLong() and 0xFFFF_FFFFL or (xMax.toLong() shl 32)
            }
        }
        return 0L
    }

    /**
     * Same as widthFromHeight, but reads Constraints.j and has no Int.MAX_VALUE guard.
     */
    public fun minWidthFromHeight(constraints: Long, requireExact: Boolean): Long {
        val workingSize = Constraints.j(constraints)
        val xMax = Math.round(workingSize / scale)
        if (xMax > 0) {
            if (!requireExact || ContextResolver.isSatisfied(workingSize, constraints, xMax)) {
                return workingSize.toLong() shl 32 or (xMax.toLong() and 0xFFFF_FFFFL)
            }
        }
        return 0L
    }

    override fun measure(layoutFactory: LayoutFactory, measureScope: MeasureScope2, constraintsIn: Long): Sizable {
        var l = constraintsIn

        var t = widthFromHeight(l, true)
        if (IntSizeValue.isEqual(t, 0L)) {
            t = heightFromWidth(l, true)
            if (IntSizeValue.isEqual(t, 0L)) {
                t = minWidthFromHeight(l, true)
                if (IntSizeValue.isEqual(t, 0L)) {
                    t = minHeightFromWidth(l, true)
                    if (IntSizeValue.isEqual(t, 0L)) {
                        t = widthFromHeight(l, false)
                        if (IntSizeValue.isEqual(t, 0L)) {
                            t = heightFromWidth(l, false)
                            if (IntSizeValue.isEqual(t, 0L)) {
                                t = minWidthFromHeight(l, false)
                                if (IntSizeValue.isEqual(t, 0L)) {
                                    t = minHeightFromWidth(l, false)
                                    if (IntSizeValue.isEqual(t, 0L)) {
                                        t = 0L
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (!IntSizeValue.isEqual(t, 0L)) {
            val left = (t shr 32).toInt()
            val bottom = (t.toLong() and 0xFFFFFFFFL).toInt()
            // A negative half is reported through Preconditions2.fail before any constraints are
            // built.
            if (!(left >= 0 && bottom >= 0)) {
                Preconditions2.fail("width and height must be >= 0")
            }
            // Example: t = (300 shl 32) or 200 gives createConstraints(300, 300, 200, 200), which
            // pins both sides.
            l = LayoutScaffold.createConstraints(left, left, bottom, bottom)
        }
        // The layout takes exactly the child's measured width and height.
        val placeable = measureScope.measure(l)
        val w: Int = placeable.width
        val h: Int = placeable.height
        return LayoutFactory.createLayoutSimple(layoutFactory, w, h,
            DispatchLambda4(placeable, 0))
    }

    override fun m(
        scope: IntrinsicMeasureScope,
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        // A finite input maps to round(width × scale); Int.MAX_VALUE defers to measurable.P.
        if (width != Int.MAX_VALUE) {
            return Math.round(width * scale)
        }
        return measurable.P(width)
    }

    override fun q(
        scope: IntrinsicMeasureScope,
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        // A finite input maps to round(height ÷ scale); Int.MAX_VALUE defers to measurable.q.
        if (height != Int.MAX_VALUE) {
            return Math.round(height / scale)
        }
        return measurable.q(height)
    }

    override fun u(
        scope: IntrinsicMeasureScope,
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        if (height != Int.MAX_VALUE) {
            return Math.round(height / scale)
        }
        return measurable.L(height)
    }

    override fun z(
        scope: IntrinsicMeasureScope,
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        if (width != Int.MAX_VALUE) {
            return Math.round(width * scale)
        }
        return measurable.T(width)
    }
}
