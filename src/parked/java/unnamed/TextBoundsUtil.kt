package unnamed

import android.graphics.Rect
import android.os.Build
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.max
import kotlin.math.min

/**
 * Utility methods for measuring text with [TextPaint].
 */
object TextBoundsUtil {
    /**
     * Measures the visual bounds of [charSequence] between [start] and [end].
     *
     * For styled text, every run of characters that shares the same [MetricAffectingSpan]s is
     * measured on its own with those spans applied, and the run bounds are combined: widths are
     * summed, the top is the smallest top and the bottom is the largest bottom.
     *
     * @param paint a paint object used for measuring
     * @return the measured bounds
     */
    @JvmStatic
    fun measureTextBounds(paint: TextPaint, charSequence: CharSequence, start: Int, end: Int): Rect {
        if (charSequence is Spanned) {
            // Searching from start - 1 detects a span boundary anywhere inside the range; spanEnd
            // == end means none, so unstyled measuring below suffices.
            val spanEnd = charSequence.nextSpanTransition(start - 1, end, MetricAffectingSpan::class.java)
            if (spanEnd != end) {
                val rect = Rect()
                val resultRect = Rect()
                val temp = TextPaint()
                var prev = start
                while (prev < end) {
                    val next = charSequence.nextSpanTransition(prev, end, MetricAffectingSpan::class.java)
                    val metricsSpans = charSequence.getSpans(
                        prev,
                        next,
                        MetricAffectingSpan::class.java
                    )
                    // Resetting temp from paint for each run keeps one run's span styles from
                    // leaking into the next.
                    temp.set(paint)
                    for (metric in metricsSpans) {
                        // Zero-length spans are not applied.
                        if (charSequence.getSpanStart(metric) != charSequence.getSpanEnd(metric)) {
                            metric.updateMeasureState(temp)
                        }
                    }

                    // Paint.getTextBounds with a CharSequence exists only from Q; older levels
                    // must measure a String copy.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        PaintBoundsCompat.getTextBounds(temp, charSequence, prev, next, resultRect)
                    } else {
                        temp.getTextBounds(charSequence.toString(), prev, next, resultRect)
                    }
                    // Runs sit side by side, so widths add while left stays 0; runs 10 and 14 wide
                    // give right = 24.
                    rect.right += resultRect.width()
                    // rect starts at zero, so top never exceeds 0 and bottom never drops below 0.
                    rect.top = min(rect.top, resultRect.top)
                    rect.bottom = max(rect.bottom, resultRect.bottom)

                    prev = next
                }
                return rect
            }
        }
        val rect = Rect()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PaintBoundsCompat.getTextBounds(paint, charSequence, start, end, rect)
        } else {
            paint.getTextBounds(charSequence.toString(), start, end, rect)
        }
        return rect
    }
}
