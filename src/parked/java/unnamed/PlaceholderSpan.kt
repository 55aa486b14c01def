/*
 * Reserves space in text without drawing anything: getSize records that layout happened, copies
 * the paint's font metrics into the caller's line metrics while stretching ascent to fit
 * getHeight(), and returns a zero width.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.text.style.ReplacementSpan
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class PlaceholderSpan : ReplacementSpan() {
  private var width = 0
  private var height = 0
  /**
   * Assigned on every getSize call, so reading it before the first call throws
   * UninitializedPropertyAccessException.
   */
  lateinit var fontMetrics: FontMetricsInt
  private var laidOut = false

  override fun draw(
    canvas: Canvas,
    text: CharSequence?,
    start: Int,
    end: Int,
    x: Float,
    top: Int,
    y: Int,
    bottom: Int,
    paint: Paint
  ) {
  }

  override fun getSize(
    paint: Paint,
    text: CharSequence?,
    start: Int,
    end: Int,
    fm: FontMetricsInt?
  ): Int {
    laidOut = true
    paint.textSize
    fontMetrics = paint.fontMetricsInt
    if (fontMetrics.descent <= fontMetrics.ascent) {
      Gk1.a("Invalid fontMetrics: line height can not be negative.")
    }

    width = ceil(0f).toInt()
    height = ceil(0f).toInt()

    if (fm != null) {
      fm.ascent = fontMetrics.ascent
      fm.descent = fontMetrics.descent
      fm.leading = fontMetrics.leading
      // Ascent grows upward as negative values, so this lifts it to cover the span height: ascent
      // -20 with height 30 becomes -30, but with height zero a negative ascent stays as is.
      if (fm.ascent > -getHeight()) {
        fm.ascent = -getHeight()
      }

      fm.top = min(fontMetrics.top, fm.ascent)
      fm.bottom = max(fontMetrics.bottom, fm.descent)
    }

    if (!laidOut) {
      Gk1.b("PlaceholderSpan is not laid out yet.")
    }
    return width
  }

  fun getHeight(): Int {
    if (!laidOut) {
      Gk1.b("PlaceholderSpan is not laid out yet.")
    }
    return height
  }
}
