/*
 * Forces each line of spanned text to a fixed pixel height by rescaling the font metrics the
 * layout passes in, so the descent keeps roughly its share of the height.
 */
package unnamed

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil

class LineHeightScaler(val lineHeight: Float): LineHeightSpan {
    override fun chooseHeight(text: CharSequence, start: Int, end: Int, spanStartV: Int, lineHeightValue: Int, fm: Paint.FontMetricsInt) {
        val originalHeight = fm.descent - fm.ascent
        if (originalHeight <= 0) {
            return
        }
        // Example: ascent -20 and descent 5 (height 25) with lineHeight 30.2 give target 31 and
        // ratio 1.24, so descent becomes ceil(6.2)=7 and ascent becomes 7-31=-24.
        val targetHeight = ceil(lineHeight.toDouble()).toInt()
        val ratio = targetHeight.toFloat() * 1f / originalHeight
        fm.descent = ceil(fm.descent.toDouble() * ratio).toInt()
        fm.ascent = fm.descent - targetHeight
    }
}
