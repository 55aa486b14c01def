/*
 * Forwards the placement scope and float to MarkerPlacement.place, with the stored layers and
 * false as its second argument.
 */
package unnamed

class WeightedArrayComposer(
    private val weights: Array<MarkerLayer>
) : Function2<Placeable.PlacementScope, Float, Any?> {
    override fun invoke(scope: Placeable.PlacementScope, floatValue: Float): Any? =
        MarkerPlacement.place(scope, false, weights, floatValue)
}
