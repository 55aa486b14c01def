/*
 * A text span that sets one fixed letter spacing on the paint for both drawing and measuring, so
 * measured layout matches what is drawn.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(
    val letterSpacing: Float
) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.letterSpacing = letterSpacing
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.letterSpacing = letterSpacing
    }
}
