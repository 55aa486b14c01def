/*
 * Combines two intrinsic measure policies: each of the four min/max width/height queries returns
 * the larger of the two answers. For example, min widths of 40 and 60 give 60.
 */
package unnamed

class MaxIntrinsicMeasurePolicy(
  val first: IntrinsicMeasurePolicy,
  val second: IntrinsicMeasurePolicy,
) : IntrinsicMeasurePolicy {
  override fun minIntrinsicWidth(density: Density, layoutDirection: LayoutDirection): Int =
    maxOf(first.minIntrinsicWidth(density, layoutDirection), second.minIntrinsicWidth(density, layoutDirection))

  override fun minIntrinsicHeight(layoutFactory: LayoutFactory): Int =
    maxOf(
      first.minIntrinsicHeight(layoutFactory),
      second.minIntrinsicHeight(layoutFactory)
    )

  override fun maxIntrinsicWidth(density: Density, layoutDirection: LayoutDirection): Int =
    maxOf(first.maxIntrinsicWidth(density, layoutDirection), second.maxIntrinsicWidth(density, layoutDirection))

  override fun maxIntrinsicHeight(layoutFactory: LayoutFactory): Int =
    maxOf(first.maxIntrinsicHeight(layoutFactory), second.maxIntrinsicHeight(layoutFactory))

  /**
   * Equality depends on order: (a, b) does not equal (b, a), even though both measure the same.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MaxIntrinsicMeasurePolicy) return false
    return other.first == first && other.second == second
  }

  /**
   * Hash combines both parts in order, so it stays consistent with the order-sensitive equals.
   */
  override fun hashCode(): Int = first.hashCode() + 31 * second.hashCode()

  override fun toString(): String = "($first ∪ $second)"
}
