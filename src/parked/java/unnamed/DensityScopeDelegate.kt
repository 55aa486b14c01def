/*
 * Acts as the density and layout scope for a layout step, forwarding most unit conversions and the
 * layout direction to the coordinator. The two layout entry points differ. createLayout hands off
 * to the coordinator's createLayoutWithOptions with no options. This class's own
 * createLayoutWithOptions checks the size and builds a LayoutImpl that keeps a reference to this
 * delegate.
 */
package unnamed

class DensityScopeDelegate(
    val coordinator: LayoutCoordinator,
    var scope: ScopeNode
) : BlockHolder, DensityScope {
    var isInitialized = false

    override fun createLayout(
        width: Int,
        height: Int,
        alignmentLines: Map<AlignmentMark, Int>,
        placementBlock: PlaceableItem.PlacingScope.() -> Unit
    ): LayoutResult {
        return coordinator.createLayoutWithOptions(
            width,
            height,
            alignmentLines,
            null,
            placementBlock
        )
    }

    override fun createLayoutWithOptions(
        width: Int,
        height: Int,
        alignmentLines: Map<AlignmentMark, Int>,
        options: RulerSpec.Block?,
        placementBlock: PlaceableItem.PlacingScope.() -> Unit
    ): LayoutResult {
        // The inverted mask keeps only the bits above the low 24, so any value past 16777215, or
        // any negative value, fails the check. For example, 16777216 sets bit 24, and -1 sets the
        // sign bit.
        val hasOutOfRangeWidth = (width and 16777215.inv()) != 0
        val hasOutOfRangeHeight = (height and 16777215.inv()) != 0

        if (hasOutOfRangeWidth || hasOutOfRangeHeight) {
            failCheck("Size($width x $height) is out of range. Each dimension must be between 0 and 16777215.")
        }

        return LayoutImpl(width, height, alignmentLines, options, placementBlock, this)
    }

    override fun convertSize(densityScopeSize: Long): Long = coordinator.convertSize(densityScopeSize)
    override fun convertSizeToPx(densityScopeSize: Long): Long = coordinator.convertSizeToPx(densityScopeSize)
    override fun dpToSpPacked(dp: Float): Long = coordinator.dpToSpPacked(dp)
    override val density: Float get() = coordinator.density
    override val layoutDirection: ScreenLayoutDirection get() = coordinator.layoutNode.layoutDirection
    override val fontScale: Float get() = coordinator.fontScale
    override fun roundToPx(px: Float): Int = coordinator.roundToPx(px)
    override fun toDpFromPx(px: Int): Float = coordinator.toDpFromPx(px)
    override fun toDpFromSp(sp: Long): Float = coordinator.toDpFromSp(sp)
    /**
     * toPx and pxToDp are computed here from density rather than forwarded; a density of 2.0 turns
     * 10 dp into 20 px.
     */
    override fun toPx(dp: Float): Float = coordinator.density * dp
    override fun toPxFromSp(sp: Long): Float = coordinator.toPxFromSp(sp)
    override fun pxToDp(px: Float): Float = px / coordinator.density
    /**
     * This scope always reports that it is not a lookahead pass.
     */
    override fun isLookahead(): Boolean = false
    override fun toSpPacked(px: Float): Long = coordinator.toSpPacked(px)
}
