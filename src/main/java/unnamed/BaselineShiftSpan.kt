package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.ceil

/**
 * Ascent is negative, so a positive factor raises the text. For example, ascent -20 × 0.33 = -6.6
 * rounds up to -6.
 */
class BaselineShiftSpan(private val factor: Float) : MetricAffectingSpan() {
    override fun updateDrawState(drawState: TextPaint) {
        // Shift the baseline by a fraction of the font ascent.
        val ceil = ceil(drawState.ascent() * factor).toInt()
        // Adds to any shift already set by other spans. Measuring applies the same shift so that
        // layout matches drawing.
        drawState.baselineShift += ceil
    }

    override fun updateMeasureState(measureState: TextPaint) {
        // Shift the baseline by a fraction of the font ascent.
        val ceil = ceil(measureState.ascent() * factor).toInt()
        measureState.baselineShift += ceil
    }
}
