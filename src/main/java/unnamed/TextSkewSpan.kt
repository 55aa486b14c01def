package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * [MetricAffectingSpan] that skews text by a given value.
 */
class TextSkewSpan(@JvmField val skewX: Float) : MetricAffectingSpan() {

  /**
   * The skew is added to the paint's current skew rather than replacing it, so nested spans add
   * up. Measuring and drawing apply the same skew.
   */
  override fun updateMeasureState(paint: TextPaint) {
    paint.textSkewX += skewX
  }

  override fun updateDrawState(paint: TextPaint) {
    paint.textSkewX += skewX
  }
}
