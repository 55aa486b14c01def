/*
 * A measure result whose width comes from measureDirection and which places children by running
 * placeChildrenBlock in a scope: the one an IntrinsicMeasureScope already holds, or else a new
 * FontScaleDensity built from the width and the measurables' layout direction, density and font
 * scale.
 */
package unnamed

class LayoutResult2(
    val measureDirection: Int,
    height: Int,
    alignmentLines: Map<AlignmentLine, Int>,
    graphicsLayerBlock: LayoutBlocks.PlacementScope,
    val measurables: LayoutScope,
    val placeChildrenBlock: Function1<ParcelOrder.Scope, kotlin.Unit>
) : MeasureResult {
    override val width: Int
    override val height: Int
    override val alignmentLines: Map<AlignmentLine, Int>
    override val rulerScope: Function1<LayoutCoordinates, kotlin.Unit>

    init {
        this.alignmentLines = alignmentLines
        // width takes the measureDirection argument, so the two always hold the same number.
        width = measureDirection
        this.height = height
        rulerScope = graphicsLayerBlock
    }

    override fun placeChildren() {
        if (measurables is IntrinsicMeasureScope) {
            placeChildrenBlock.invoke(
                (measurables as IntrinsicMeasureScope).scope
            )
        } else {
            // This branch builds a new scope object on every call.
            val placementScope = FontScaleDensity(
                measureDirection,
                measurables.layoutDirection,
                measurables.density,
                measurables.fontScale
            )
            placeChildrenBlock.invoke(placementScope)
        }
    }
}
