/*
 * Sets a child's height to its intrinsic height, where size picks the min or max intrinsic height
 * measured at the incoming maximum width.
 */
package unnamed

class IntrinsicHeightNode : IntrinsicSizeModifier() {
  /**
   * Must be assigned before any measure or intrinsic query, since reading an unset lateinit
   * throws.
   */
  lateinit var size: IntrinsicSize
  var fixedLength: Boolean = false

  override fun usesFixedLength() = fixedLength

  override fun computeLength(
      measurable: Measurable,
      constraints: Constraints
  ): Constraints {
      var height =
          if (size == IntrinsicSize.Min) measurable.minIntrinsicHeight(constraints.maxWidth)
          else measurable.maxIntrinsicHeight(constraints.maxWidth)
      if (height < 0) height = 0
      if (height < 0) throwIllegalArgument("height must be >= 0")
      // Width stays open from 0 to Int.MAX_VALUE while min and max height both equal the clamped
      // value, so a reading of -3 becomes exactly 0.
      return createConstraints(0, Int.MAX_VALUE, height, height)
  }

  override fun IntrinsicMeasureScope.minIntrinsicHeight(
      measurable: IntrinsicMeasurable,
      width: Int
  ): Int =
      if (size == IntrinsicSize.Min) measurable.minIntrinsicHeight(width)
      else measurable.maxIntrinsicHeight(width)

  override fun IntrinsicMeasureScope.maxIntrinsicHeight(
      measurable: IntrinsicMeasurable,
      width: Int
  ): Int =
      if (size == IntrinsicSize.Min) measurable.minIntrinsicHeight(width)
      else measurable.maxIntrinsicHeight(width)
}
