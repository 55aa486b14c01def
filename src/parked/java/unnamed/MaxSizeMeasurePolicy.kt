/*
 * Measures every child with the same constraints, sizes the layout to the largest width and
 * largest height among them, and places all children at the top-left corner.
 */
package unnamed

internal object MaxSizeMeasurePolicy : IntrinsicMeasurePolicy {
    override fun measure(
        scope: LayoutScope,
        measurables: List<Measurable>,
        constraints: Long
    ): MeasureResult {
        // Both start at 0, so a layout with no children is 0 by 0.
        var maxWidth = 0
        var maxHeight = 0
        val placeables = ArrayList<Placeable>(measurables.size)
        for (i in measurables.indices) {
            val measurable = measurables[i]
            val placeable = measurable.measure(constraints)
            maxWidth = maxOf(maxWidth, placeable.width)
            maxHeight = maxOf(maxHeight, placeable.height)
            placeables.add(placeable)
        }
        return scope.layout(maxWidth, maxHeight) { placeables.forEach { placeable -> placeable.place(0, 0) } }
    }

}
