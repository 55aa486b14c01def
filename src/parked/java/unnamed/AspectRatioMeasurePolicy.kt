/*
 * Measures one child at a fraction of the incoming maximum size. On each bounded axis that
 * orientation does not exclude, the maximum is scaled by ratio and both bounds are pinned to that
 * value; other axes keep their incoming range. The child is measured once with these constraints,
 * and the layout takes the child's own size.
 */
package unnamed

import kotlin.math.roundToInt

class AspectRatioMeasurePolicy : Modifier2.StateHolder(), LayoutMeasurer {
    var ratio: Float = 0.0f
    lateinit var orientation: Direction

    override fun measure(
        gau: LayoutFactory,
        localMeasureScope: MeasureScope2,
        localConstraints: Long
    ): Sizable {
        val maxIntSize: Int
        val minIntSize: Int
        // Width is fixed only when its maximum is bounded, and orientation Vertical leaves it
        // alone; ratio and orientation must be set before measuring, since reading an unset
        // orientation throws.
        if (Constraints.hasBoundedWidth(localConstraints) && orientation != Direction.Vertical) {
            val width = (Constraints.maxWidth(localConstraints) * ratio).roundToInt()
            val minWidth = Constraints.minWidth(localConstraints)
            val maxWidth = Constraints.maxWidth(localConstraints)
            // Clamps the scaled width into min..max: for example, maxWidth 400 and ratio 0.5 give
            // 200, which becomes 250 if minWidth is 250.
            val minWidth2 = if (width >= minWidth) width else minWidth
            maxIntSize = if (minWidth2 <= maxWidth) minWidth2 else maxWidth
            minIntSize = maxIntSize
        } else {
            minIntSize = Constraints.minWidth(localConstraints)
            maxIntSize = Constraints.maxWidth(localConstraints)
        }
        val maxIntSize2: Int
        val minIntSize2: Int
        // Height gets the same scaling and clamping, and orientation Horizontal skips it.
        if (Constraints.hasBoundedHeight(localConstraints) && orientation != Direction.Horizontal) {
            val height = (Constraints.maxHeight(localConstraints) * ratio).roundToInt()
            val minHeight = Constraints.minHeight(localConstraints)
            val maxHeight = Constraints.maxHeight(localConstraints)
            val minHeight2 = if (height >= minHeight) height else minHeight
            maxIntSize2 = if (minHeight2 <= maxHeight) minHeight2 else maxHeight
            minIntSize2 = maxIntSize2
        } else {
            minIntSize2 = Constraints.minHeight(localConstraints)
            maxIntSize2 = Constraints.maxHeight(localConstraints)
        }
        val createConstraints2 = createConstraints(
            minIntSize,
            maxIntSize,
            minIntSize2,
            maxIntSize2
        )
        // The child's measured size, not the computed bounds, becomes this layout's width and
        // height.
        val placeable = localMeasureScope.renderer(createConstraints2)
        return gau.createLayout(
            placeable.width,
            placeable.height,
            findChar = PlaceableLayoutBlock(placeable, 0)
        )
    }
}
