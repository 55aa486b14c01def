/*
 * Builds one measured item for a lazy grid pass. It looks up the item's key and content type and
 * measures its placeables. It takes the cross-axis size from the fixed side of the constraints and
 * bundles these with the pass-wide spacing, scroll offset, layout direction and state anchor.
 */
package unnamed

class MeasuredItemsPass(
    val itemProvider: LazyGridItemProvider,
    val itemMeasurer: LazyListMeasurer,
    val maxCrossAxisSize: Int,
    val state: LazyGridState,
    val startSpacing: Int,
    val endSpacing: Int,
    val scrollOffset: Long
) : LazyLayoutItemCache() {
  /**
   * Fills in the pass's maximum cross-axis size.
   */
  override fun createItem(index: Int, row: Int, column: Int, constraints: Long): MeasuredItem
      = createItem(index, row, column, maxCrossAxisSize, constraints)

  fun createItem(
        index: Int,
        row: Int,
        column: Int,
        maxCrossAxis: Int,
        constraints: Long
    ): MeasuredItem {
        val key = itemProvider.getKey(index)
        val contentType = itemProvider.getContentType(index)

        val placeables = measureItem(itemMeasurer, index, constraints)
        val crossAxisSize: Int
        // A fixed side has equal minimum and maximum, so its minimum is the size, for example a
        // fixed width of 120 gives 120.
        if (Constraints.hasFixedWidth(constraints)) {
            crossAxisSize = Constraints.minWidth(constraints)
        } else {
            if (!Constraints.hasFixedHeight(constraints)) {
                // Neither side fixed is reported before the height is read.
                LayoutChecks.fail("does not have fixed height")
            }
            crossAxisSize = Constraints.minHeight(constraints)
        }
        val layoutDirection = itemMeasurer.scope.layoutDirection
        // The anchor is read from state each time an item is created.
        val scrollAnchor = state.scrollAnchor
        return MeasuredItem(
            index,
            key,
            crossAxisSize,
            maxCrossAxis,
            layoutDirection,
            startSpacing,
            endSpacing,
            placeables,
            scrollOffset,
            contentType,
            scrollAnchor,
            constraints,
            row,
            column
        )
    }
}
