/*
 * Measures every child against square constraints whose bounds all equal the incoming max width.
 * The layout is then sized to that width and to a height derived from the two fraction states.
 * Placement is left to ItemsPlacementBlock, which receives the measured children and both states.
 */
package unnamed

class SizeFractionMeasurePolicy(
    val widthFraction: StateFlowValue<Float>,
    val heightFraction: StateFlowValue<Float>
) : IntrinsicMeasurePolicy2 {
    override fun measure(
        measureScope: LayoutFactory,
        measurables: List<MeasureScope2>,
        constraints: Long
    ): Sizable {
        val h = ConstraintValues.maxWidth(constraints)
        val list = ArrayList<Any>(measurables.size)
        run {
            measurables.forEach { measurable ->
                if (h < 0) {
                    Checks.fail("width and height must be >= 0")
                }
                list.add(
                    measurable.measure(
                        ConstraintBuilder.build(h, h, h, h)
                    )
                )
            }
        }
        val offset = widthFraction.value
        // The height is heightFraction times the width plus widthFraction, rounded and then
        // clamped at 0; for example width 200, heightFraction 0.5 and widthFraction 10 give 110.
        val b1 = GridIndex.round(
            heightFraction.value * h + offset
        )
        val height = if (b1 >= 0) b1 else 0
        return LayoutFactory.createLayoutSimple(
            measureScope,
            h,
            height,
            ItemsPlacementBlock(list, heightFraction, widthFraction, 0)
        )
    }
}
