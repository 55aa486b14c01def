/*
 * Measure policy that gives every child the parent's full constraints and stacks them all at the
 * top-left corner.
 */
package unnamed

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

object FillMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val measurements = measurables.map { measurable ->
            measurable.measure(constraints)
        }
        // The layout's size comes from the max constraints rather than from the children, so it
        // fills all the space it is offered.
        return layout(constraints.maxWidth, constraints.maxHeight) {
            // Children overlap, and later ones are drawn over earlier ones.
            measurements.forEach { it.place(0, 0) }
        }
    }
}
