/*
 * A text span that shifts the baseline by a fraction of the font ascent, the same way when drawing
 * and when measuring.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.ceil

class RelativeBaselineShiftSpan(val shiftRatio: Float) : MetricAffectingSpan() {

    override fun updateDrawState(tp: TextPaint) {
        // ascent() is negative, so a positive ratio raises text; with ascent -15 and ratio 0.5,
        // ceil(-7.5) adds -7.
        tp.baselineShift += ceil(tp.ascent() * shiftRatio).toInt()
    }

    override fun updateMeasureState(p: TextPaint) {
        p.baselineShift += ceil(p.ascent() * shiftRatio).toInt()
    }
}
