/*
 * Turns a pointer scroll event into a pixel scroll offset. It sums every change's scroll delta,
 * then scales x and y by negated ViewConfiguration factors. On SDK level 26 or lower, it uses 64
 * dp instead.
 */
package unnamed

import android.os.Build
import android.view.ViewConfiguration

class ViewConfigurationScroller(val viewConfiguration: ViewConfiguration) : PointerInputScope{
  override fun calculateScrollDelta(density: Density, event: PointerEvent): Long {
    val verticalScrollFactor = if (Build.VERSION.SDK_INT > 26) {
      -viewConfiguration.scaledVerticalScrollFactor
    } else {
      -density.dpToPx(64)
    }
    val horizontalScrollFactor = if (Build.VERSION.SDK_INT > 26) {
      -viewConfiguration.scaledHorizontalScrollFactor
    } else {
      -density.dpToPx(64)
    }
    val changes = event.changes
    var delta = PackedVector(0L)
    for (index in changes.indices) {
      delta = PackedVector(PackedVector.plus(delta.packedValue, changes[index].scrollDelta))
    }
    // Scale the packed x/y components and pack them again
    val x = Float.fromBits((delta.packedValue shr 32).toInt()) * horizontalScrollFactor
    val y = Float.fromBits((delta.packedValue and 0xffffffffL).toInt()) * verticalScrollFactor
    return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
  }
}
