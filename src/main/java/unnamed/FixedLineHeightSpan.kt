/*
 * LineHeightSpan that rescales a line's font metrics so ascent to descent spans exactly
 * ceil(lineHeight) pixels, keeping the descent's share of the original height.
 */
package unnamed

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil

public class FixedLineHeightSpan(val lineHeight: Float) : LineHeightSpan {

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        v: Int,
        fm: Paint.FontMetricsInt
    ) {
        val actualSpan = fm.descent - fm.ascent

        // A zero or negative span leaves the metrics untouched and avoids division by zero.
        if (actualSpan <= 0) return

        val targetHeight = ceil(lineHeight).toInt()

        // Example: ascent -20, descent 5 and lineHeight 30.2 give target 31, descent ceil(6.2) =
        // 7, ascent -24.
        fm.descent = ceil(fm.descent.toDouble() * (targetHeight * 1f / actualSpan)).toInt()
        fm.ascent = fm.descent - targetHeight
    }
}
