package unnamed

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Line height span that adjusts the `FontMetricsInt` of each line so that it takes the given line height.
 *
 * @param georgiaHeight the line height in pixels.
 * @param baselineLine end offset of the last line; a line ending there is treated as the last line.
 * @param trimTop whether the first line keeps the font's own ascent instead of the extra space above it.
 * @param trimBottom whether the last line keeps the font's own descent instead of the extra space below it.
 * @param topRatio number in [0..1] or -1: the share of the extra space put above the text.
 * -1 distributes it in proportion to the font's ascent.
 * @param trimMode 0, 1 or 2; selects how lines taller than the line height are handled.
 */
class LineHeightTrimSpan(
    val georgiaHeight: Float,
    val baselineLine: Int,
    val trimTop: Boolean,
    val trimBottom: Boolean,
    val topRatio: Float,
    val trimMode: Int,
) : LineHeightSpan {

    var trimmedAscent = Int.MIN_VALUE
    var trimmedTopAscent = Int.MIN_VALUE
    var trimmedBottomDescent = Int.MIN_VALUE

    var trimmedDescent = Int.MIN_VALUE

    var extraTop = 0
    var extraBottom = 0

    init {
        // Outside [0..1], the only accepted value is exactly -1.
        if (!(0.0f <= topRatio && topRatio <= 1.0f || topRatio == -1.0f)) {
            ArgumentChecks.fail("topRatio should be in [0..1] range or -1")
        }
    }

    override fun chooseHeight(
        text: CharSequence,
        start: Int, end: Int,
        spanstartv: Int, lineHeight: Int,
        fm: Paint.FontMetricsInt,
    ) {
        val fontHeight = fm.descent - fm.ascent
        // A zero or negative font height leaves the metrics untouched.
        if (fontHeight <= 0) return
        val firstLine = start == 0 // is first line
        // Only a line whose end equals baselineLine counts as last; any other offset never
        // matches.
        val lastLine = end == baselineLine // is last line
        // a single line trimmed at both ends keeps its metrics unless trimMode is 2
        if (firstLine && lastLine && trimTop && trimBottom && trimMode != 2) {
            return
        }

        // Computed once from the metrics of the first call and reused for every later line, even
        // if its font differs.
        if (trimmedAscent == Int.MIN_VALUE) { // init
            val roundedGeorgiaHeight = ceil(georgiaHeight).toInt()
            // This is the whole extra space, not a half. For example, a height of 20.3 rounds up
            // to 21, and with a font height of 16 this gives 5.
            val halfGeorgia = (roundedGeorgiaHeight - fontHeight)
            if (trimMode == 1 && halfGeorgia <= 0) {
                // if current font size shows more than specified line-height, just avoid trimming
                trimmedTopAscent = fm.ascent
                trimmedBottomDescent = fm.descent
                trimmedAscent = trimmedTopAscent
                trimmedDescent = trimmedBottomDescent
                extraTop = 0
                extraBottom = 0
            } else {
                var topRatio = this.topRatio
                // With -1, the ratio is the ascent's share of the font height. For example, ascent
                // -12 and descent 4 give 12/16 = 0.75.
                if (topRatio == -1f) topRatio = abs(fm.ascent.toFloat()) / (fm.descent - fm.ascent)
                // Positive extra: ceil(5 * 0.25) = 2 goes below the text, leaving 3 above.
                // Negative extra is scaled by topRatio instead.
                var unequalExtra =
                    if (halfGeorgia <= 0) {
                        ceil((halfGeorgia * topRatio)).toInt()
                    } else {
                        ceil((halfGeorgia * (1F - topRatio))).toInt()
                    }

                trimmedBottomDescent = fm.descent + unequalExtra
                // Top is derived from bottom, so the untrimmed line spans exactly
                // roundedGeorgiaHeight: 6 - 21 = -15.
                trimmedTopAscent = trimmedBottomDescent - roundedGeorgiaHeight

                // Trimmed edges keep the font's own metrics, and extraTop and extraBottom record
                // the space added at each edge.
                if (trimMode == 0 || halfGeorgia >= 0) {
                    trimmedAscent = if (trimTop) fm.ascent else trimmedTopAscent
                    trimmedDescent = if (trimBottom) fm.descent else trimmedBottomDescent
                    extraTop = fm.ascent - trimmedAscent
                    extraBottom = trimmedDescent - fm.descent
                } else if (trimMode == 2) {
                    // Mode 2 with negative extra: trimmed edges take the tighter bound and
                    // untrimmed edges the looser one.
                    trimmedAscent = if (trimTop) max(fm.ascent, trimmedTopAscent) else min(fm.ascent, trimmedTopAscent)
                    trimmedDescent = if (trimBottom) min(fm.descent, trimmedBottomDescent) else max(fm.descent, trimmedBottomDescent)
                    extraTop = 0
                    extraBottom = 0
                }
            }
        }

        // Only the first line can use trimmedAscent and only the last trimmedDescent; middle lines
        // get the full line height.
        fm.ascent = if (firstLine) trimmedAscent else trimmedTopAscent
        fm.descent = if (lastLine) trimmedDescent else trimmedBottomDescent
    }

}
