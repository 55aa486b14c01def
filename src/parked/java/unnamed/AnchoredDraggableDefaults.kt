/*
 * Holds the default value provider and positional threshold used for anchored dragging.
 */
package unnamed

import kotlin.math.abs

object AnchoredDraggableDefaults {
  val valueProvider: ValueProvider<Float> = ValueProvider(MultiLambda(0))

  val positionalThreshold: PositionalThreshold = object : PositionalThreshold {
    override fun calculateOffset(offset: Float, size: Float, containerSize: Float): Float {
      // (size + offset) - offset cancels back to size, so abs is the magnitude of size, up to
      // float rounding.
      val abs = abs((size + offset) - offset)
      val target = (containerSize * 0.3f) - (0f * abs)
      // With containerSize 100 and size 50, target is 30; since 100 - 30 = 70 is not below 50, the
      // result is offset - 30.
      return offset - if (abs <= containerSize && containerSize - target < abs) containerSize - abs else target
    }
  }
}
