/*
 * Implements a MeasurePolicy with fast paths for zero and one child.
 */
package unnamed

import kotlin.math.max

/**
 * Measures every child with the same constraints, sizes the layout to the largest child
 * and places all children at the origin.
 */
object MaxSizePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ) = when (measurables.size) {
        // No children yields a zero-size layout.
        0 -> layout(0, 0) {}
        // A single child sets the layout size exactly and skips the list allocation.
        1 -> {
            val placeable = measurables[0].measure(constraints)
            layout(placeable.width, placeable.height) {
                placeable.place(0, 0)
            }
        }
        else -> {
            // Width and height are maximized independently, so children of 100x20 and 40x60 give a
            // 100x60 layout.
            var maxWidth = 0
            var maxHeight = 0
            // Placeables are kept so that placement happens only after every child is measured.
            val placeables = ArrayList<Placeable>(measurables.size)
            measurables.forEach { measurable ->
                val placeable = measurable.measure(constraints)
                maxWidth = max(maxWidth, placeable.width)
                maxHeight = max(maxHeight, placeable.height)
                placeables += placeable
            }
            layout(maxWidth, maxHeight) {
                placeables.forEach { placeable ->
                    placeable.place(0, 0)
                }
            }
        }
    }
}
