/*
 * Measures a single child with constraints that a subclass computes, optionally passing them
 * through enforce against the incoming constraints, and then lays itself out at exactly the
 * child's measured size. Intrinsic width and height queries bypass the subclass and return the
 * child's own values unchanged.
 */
package unnamed

abstract internal class AbstractMeasureModifier : ModifierNode(), LayoutModifierNode {
  abstract fun computeMeasuredSize(measurable: MeasuredItem, constraints: Long): Long

  abstract fun shouldRoundSize(): Boolean

  override fun measure(scope: MeasureScope, measurable: MeasuredItem, constraints: Long): MeasureResult {
    // The subclass gets the original constraints, which are still needed below when
    // shouldRoundSize is true.
    val adjusted = computeMeasuredSize(measurable, constraints)
    val item = measurable.measure(
      if (shouldRoundSize()) {
        enforce(constraints, adjusted)
      } else {
        adjusted
      }
    )
    return scope.layoutEmpty(
      item.width,
      item.height,
      placementBlock(item)
    )
  }

  override fun minIntrinsicWidth(scope: LookaheadCoordinates, measurable: IntrinsicMeasurable, i: Int): Int = measurable.minIntrinsicWidth(i)
  override fun minIntrinsicHeight(scope: LookaheadCoordinates, measurable: IntrinsicMeasurable, i: Int): Int = measurable.minIntrinsicHeight(i)
  override fun maxIntrinsicWidth(scope: LookaheadCoordinates, measurable: IntrinsicMeasurable, i: Int): Int = measurable.maxIntrinsicWidth(i)
  override fun maxIntrinsicHeight(scope: LookaheadCoordinates, measurable: IntrinsicMeasurable, i: Int): Int = measurable.maxIntrinsicHeight(i)
}
