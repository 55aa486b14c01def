/*
 * Layout node that measures its child with the incoming constraints and reports the child's size.
 * It then places the child at the origin, using zIndex as its layer z-index.
 */
package unnamed

class ZIndexModifier : Modifier2.ModifierNode(), LayoutModifier2 {
    @JvmField
    var zIndex: Float = 0f

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        val width = placeable.width
        val height = placeable.height

        return layout(width, height) {
            // zIndex is read when the placement block runs, not during measure, so a change made
            // between the two takes effect at placement.
            val layerZIndex = zIndex
            Placeable.PlacementScope.handlePlacement(this, placeable)
            // The origin offset, with both coordinates packed into one Long.
            val origin = 0L
            placeable.placeAt(
                IntOffsets.add((origin and 0xffffffffL) or (origin shl 32), placeable.positionOffset),
                layerZIndex,
                null
            )
        }
    }

    override fun toString(): String = "ZIndexModifier(zIndex=$zIndex)"
}
