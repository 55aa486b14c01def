/*
 * A base layout modifier whose subclasses supply the child's constraints. measure calls
 * computeLength, measures the child once with the result (optionally clamped to the incoming
 * constraints), takes the child's size as its own and places the child at the origin. Intrinsic
 * queries pass straight through.
 */
package unnamed

internal abstract class ScalingLayoutModifier : LayoutModifierNode, StateHolder() {

    abstract fun computeLength(measurable: Measurable, constraints: Constraints): Constraints

    abstract val shouldUseInitialConstraints: Boolean

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val length = computeLength(measurable, constraints)
        val placeable = measurable.measure(
            if (shouldUseInitialConstraints) {
                constraints.constrain(length)
            } else {
                length
            },
        )
        return layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }

    /**
     * Intrinsics skip computeLength, so they report the child's unscaled sizes.
     */
    override fun IntrinsicMeasureScope.maxIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int): Int =
        measurable.maxIntrinsicWidth(height)

    override fun IntrinsicMeasureScope.minIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int): Int =
        measurable.minIntrinsicWidth(height)

    override fun IntrinsicMeasureScope.minIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int): Int =
        measurable.minIntrinsicHeight(width)

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int): Int =
        measurable.maxIntrinsicHeight(width)
}
