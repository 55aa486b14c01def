/*
 * Measure scope that forwards density and unit conversions to ownerScope and builds measure
 * results. layout delegates to ownerScope.layoutInternal with no ruler scope, while this class's
 * own layoutInternal checks the size and wraps its arguments in a ScopedMeasureResult that refers
 * back to this delegate. Layout direction comes from the owner's layout node, and mirroring is
 * always off.
 */
package unnamed

class MeasureScopeDelegate(
    val ownerScope: OwnerMeasureScope,
    var measureOwner: MeasureOwner,
) : ElementSource, LayoutScope {
    override val layoutDirection: LayoutDirection get() = ownerScope.layoutNode.layoutDirection
    override val shouldMirrorLayout: Boolean get() = false

    var measurePending: Boolean = false

    override fun getDensity(): Float = ownerScope.getDensity()

    override fun fontScale(): Float = ownerScope.fontScale()

    override fun intPxToDp(width: Int): Float = ownerScope.intPxToDp(width)

    /**
     * Computed here as density times dp rather than forwarded, so density 2.5 and 4dp gives 10px.
     */
    override fun dpToPx(dp: Float): Float = ownerScope.getDensity() * dp

    override fun spToPx(sp: Long): Float = ownerScope.spToPx(sp)

    /**
     * Inverse of dpToPx, so 10px at density 2.5 gives 4dp.
     */
    override fun pxToDp(px: Float): Float = px / ownerScope.getDensity()

    override fun sizeToDpSize(size: Long): Long = ownerScope.sizeToDpSize(size)

    override fun spToDp(size: Long): Float = ownerScope.spToDp(size)

    override fun dpSizeToSize(dpSize: Long): Long = ownerScope.dpSizeToSize(dpSize)

    override fun dpToSp(dp: Float): Long = ownerScope.dpToSp(dp)

    override fun pxToSp(sp: Float): Long = ownerScope.pxToSp(sp)

    override fun roundDpToPx(dp: Float): Int = ownerScope.roundDpToPx(dp)

    override fun layout(
        width: Int,
        height: Int,
        alignmentLines: Map<ParcelOrder, Int>,
        placementBlock: Function1<Placeable.PlacementScope, Unit>,
    ): MeasureResult {
        return ownerScope.layoutInternal(width, height, alignmentLines, null, placementBlock)
    }

    override fun layoutInternal(
        width: Int,
        height: Int,
        alignmentLines: Map<ParcelOrder, Int>,
        rulerScope: RulerScope?,
        placementBlock: Function1<Placeable.PlacementScope, Unit>,
    ): MeasureResult {
        // Each dimension has to fit into 24 bits.
        if ((width and 0xFFFFFF.inv()) != 0 || (height and 0xFFFFFF.inv()) != 0) {
            // Masking with the inverse of 0xFFFFFF catches negative values as well as values above
            // 16777215, so a width of 16777216 or -1 fails.
            Preconditions2.throwIllegalState("Size($width x $height) is out of range. Each dimension must be between 0 and ${0xFFFFFF}.")
        }
        return ScopedMeasureResult(
            width,
            height,
            alignmentLines,
            rulerScope,
            placementBlock,
            this
        )
    }
}
