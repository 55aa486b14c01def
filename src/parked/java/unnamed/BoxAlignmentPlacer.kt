/*
 * Places up to five placeables inside a placement scope when invoked as a layout placement block.
 * The first two go at the origin. A center placeable is centred horizontally and sits a vertical
 * padding above the bottom edge. The last one sits flush with the bottom, and a trailing one is
 * placed only when offset info is present.
 */
package unnamed

class BoxAlignmentPlacer(
    @JvmField val firstPlaceable: Placeable,
    @JvmField val secondPlaceable: Placeable,
    @JvmField val centerPlaceable: Placeable,
    @JvmField val totalWidth: Int,
    @JvmField val insets: InsetsProvider,
    @JvmField val measureScope: MeasureScopeImpl,
    @JvmField val totalHeight: Int,
    @JvmField val verticalPadding: Int,
    @JvmField val lastPlaceable: Placeable,
    @JvmField val offsetInfo: IntOffsetInfo?,
    @JvmField val trailingPlaceable: Placeable?,
    @JvmField val baseline: Int?
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val placementScope = p1 as Placeable.PlacementScope?
        Placeable.PlacementScope.place(placementScope, this.firstPlaceable, 0, 0)
        Placeable.PlacementScope.place(placementScope, this.secondPlaceable, 0, 0)
        val placeable = this.centerPlaceable
        val width = this.totalWidth - placeable.width
        val scope = this.measureScope
        val layoutDirection = scope.layoutDirection
        val insets = this.insets
        // center horizontally between the left and right insets
        val x = (insets.getLeft(scope, layoutDirection) + width - insets.getRight(scope, scope.layoutDirection)) / 2
        val verticalPadding = this.verticalPadding
        val totalHeight = this.totalHeight
        Placeable.PlacementScope.place(placementScope, placeable, x, totalHeight - verticalPadding)
        val lastPlaceable = this.lastPlaceable
        Placeable.PlacementScope.place(placementScope, lastPlaceable, 0, totalHeight - lastPlaceable.height)
        val offsetInfo = this.offsetInfo
        // baseline must be non-null whenever offsetInfo is non-null, or the !! throws.
        if (offsetInfo != null) {
            val baseline = this.baseline
            val y = totalHeight - baseline!!
            Placeable.PlacementScope.place(placementScope, this.trailingPlaceable, offsetInfo.x, y)
        }
        return Unit
    }
}
