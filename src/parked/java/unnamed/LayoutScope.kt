package unnamed

/**
 * Every helper here goes through layoutInternal, so the size check applies to all of them.
 */
interface LayoutScope : LayoutDirectionDensity {

    /**
     * Create a [MeasureResult] for a layout or modifier with the provided [width], [height],
     * [alignmentLines], [rulers] and [placementBlock].
     */
    fun layoutInternal(
        width: Int,
        height: Int,
        alignmentLines: Map<ParcelOrder, Int>,
        rulers: RulerScope?,
        placementBlock: PlacementScope.() -> Unit
    ): MeasureResult {
        // Each dimension must fit in 24 bits.
        if ((width and 0xFFFFFF.inv()) != 0 || (height and 0xFFFFFF.inv()) != 0) {
            // The inverted mask keeps every bit above the low 24, so negatives fail too: -1 and
            // 16777216 both reach this.
            Preconditions.fail(
                "Size($width x $height) is out of range. Each dimension must be between 0 and 16777215."
            )
        }
        return LayoutResult2(
            width = width,
            height = height,
            alignmentLines = alignmentLines,
            rulers = rulers,
            placementBlock = placementBlock,
            scope = this
        )
    }

    /**
     * Create a [MeasureResult] for a layout or modifier with the provided [width], [height]
     * [alignmentLines], and [placementBlock].
     */
    fun layout(
        width: Int,
        height: Int,
        alignmentLines: Map<ParcelOrder, Int>,
        placementBlock: PlacementScope.() -> Unit
    ): MeasureResult = layoutInternal(width, height, alignmentLines, null, placementBlock)

    /**
     * layoutEmpty passes no alignment lines and no rulers.
     */
    companion object {
        /**
         * Create a [MeasureResult] with [width] and [height], empty alignment lines
         * and the given [placementBlock].
         */
        fun layoutEmpty(
            scope: LayoutScope,
            width: Int,
            height: Int,
            placementBlock: PlacementScope.() -> Unit
        ): MeasureResult = scope.layout(width, height, emptyMap(), placementBlock)
    }
}
