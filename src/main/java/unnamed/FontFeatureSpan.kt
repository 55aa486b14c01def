/*
 * Sets the paint's font-feature settings to one fixed string for both measuring and drawing, so
 * measured widths match rendered text.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontFeatureSpan(val fontFeatureSettings: String) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.fontFeatureSettings = fontFeatureSettings
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.fontFeatureSettings = fontFeatureSettings
    }
}
