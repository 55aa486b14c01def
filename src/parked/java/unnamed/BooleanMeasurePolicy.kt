/*
 * Measures into an empty layout that takes the maximum width and height from the constraints, then
 * runs measureBlock on the measurables.
 */
package unnamed

internal class BooleanMeasurePolicy ( val visibleProvider: () -> Boolean ) : IntrinsicMeasurePolicy {
    override fun MeasureScope.measure (
        measurables: List<Measurable>, constraints: Constraints
    ) = layoutEmpty (
        constraints.maxWidth,
        constraints.maxHeight
    ) {
        // The label selects the policy itself rather than the MeasureScope receiver.
        measureBlock ( measurables, this@BooleanMeasurePolicy )
    }
}
