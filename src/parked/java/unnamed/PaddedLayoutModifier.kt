/*
 * Layout node that measures its child with the incoming constraints and reports the child's size,
 * handing placement to a kind 2 PlacementAction that receives this node.
 */
package unnamed

class PaddedLayoutModifier : Modifier.Node(), LayoutModifier {
    var horizontalPadding: Float = 0f
    var verticalPadding: Float = 0f
    var clipEnabled: Boolean = false
    /**
     * Returning false means property changes do not invalidate the node automatically.
     */
    override fun shouldAutoInvalidate(): Boolean {
        return false
    }

    override fun MeasureScope.measure(layoutFactory: Measurable, constraints: Long): Sizable {
        val p = layoutFactory.measure(constraints)
        return layout(p.width, p.height, placementBlock = PlacementAction(2, this@PaddedLayoutModifier, p))
    }
}
