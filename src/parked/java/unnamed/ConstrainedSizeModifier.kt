/*
 * Measures a single child at a size taken from two optional size states multiplied by scale. Each
 * axis whose state gives a usable value is fixed, and the other axis keeps the incoming
 * constraints.
 */
package unnamed

class ConstrainedSizeModifier(ignored: Int) : ModifierNode(), LayoutModifier2 {
    var scale: Float = 0f
    var widthValue: SizeState? = null
    var heightValue: SizeState? = null

    override fun measure(measure: LayoutScope, measurable: Measurable, constraints: Long): MeasureResult {
        val width = this.widthValue
        // A null state or a value of Int.MAX_VALUE means unset. Otherwise the value is scaled and
        // rounded, so 100 at scale 1.5 becomes 150, and 100 at the default scale of 0 becomes 0.
        val w = width?.value?.takeIf { it != Int.MAX_VALUE }?.let { Math.round(it * scale) } ?: Int.MAX_VALUE
        val height = this.heightValue
        val h = height?.value?.takeIf { it != Int.MAX_VALUE }?.let { Math.round(it * scale) } ?: Int.MAX_VALUE


        val minWidth = if (w != Int.MAX_VALUE) w else PackedConstraints.minWidth(constraints)
        val minHeight = if (h != Int.MAX_VALUE) h else PackedConstraints.minHeight(constraints)

        val maxWidth = if (w != Int.MAX_VALUE) w else PackedConstraints.maxWidth(constraints)
        val maxHeight = if (h != Int.MAX_VALUE) h else PackedConstraints.maxHeight(constraints)

        // Min equal to max on a fixed axis forces the child to exactly that size. An unset axis
        // passes the parent's range through unchanged.
        val c: Long = ConstraintsMath.createConstraints(
            minWidth,
            maxWidth,
            minHeight,
            maxHeight
        )

        val placeable = measurable.measure(c)

        return LayoutScope.layoutEmpty(measure, placeable.width, placeable.height, PlaceableBlock(placeable, 1))
    }
}
