/*
 * Measure modifier that sizes a child to its minimum or maximum intrinsic width, as chosen by
 * intrinsicSize. Because intrinsicSize is lateinit, it must be set before any method here runs.
 */
package unnamed

class IntrinsicWidthModifier : AbstractMeasureModifier() {
    lateinit var intrinsicSize: IntrinsicSizeMode
    @JvmField
    var enforceIncoming: Boolean = false

    override fun computeMeasuredSize(measurable: Measurable, constraints: Long): Long {
        val width =
                if (intrinsicSize == IntrinsicSizeMode.Min) {
                    // Both intrinsic widths are read at the incoming max height. For example, in
                    // Min mode a child reporting 120 yields constraints with width fixed at 120
                    // and height from 0 to Int.MAX_VALUE.
                    measurable.minIntrinsicWidthAt(Constraints.maxHeight(constraints))
                } else {
                    measurable.maxIntrinsicWidthAt(Constraints.maxHeight(constraints))
                }
        val coercedWidth = if (width < 0) 0 else width
        if (coercedWidth < 0) {
            Requirements.illegalArgument("width must be >= 0")
        }
        return ConstraintsMath.create(coercedWidth, coercedWidth, 0, Int.MAX_VALUE)
    }

    override val shouldRoundSize: Boolean
        get() = enforceIncoming

    /**
     * Queries for min and max intrinsic width both return the width of the chosen mode at the
     * given height.
     */
    override fun minIntrinsicWidth(scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, size: Int): Int {
        return if (intrinsicSize == IntrinsicSizeMode.Min) {
            measurable.minIntrinsicWidthAt(size)
        } else {
            measurable.maxIntrinsicWidthAt(size)
        }
    }

    override fun maxIntrinsicWidth(scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, size: Int): Int {
        return if (intrinsicSize == IntrinsicSizeMode.Min) {
            measurable.minIntrinsicWidthAt(size)
        } else {
            measurable.maxIntrinsicWidthAt(size)
        }
    }
}
