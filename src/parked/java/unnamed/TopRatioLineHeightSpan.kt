/*
 * Changes each line's font ascent and descent so the line reaches lineHeight, splitting the added
 * or removed space between top and bottom according to topRatio. The first chooseHeight call that
 * gets past the early returns computes the adjusted metrics and caches them in four fields that
 * start at MIN_VALUE. Later lines reuse those cached values. The first line takes firstAscent and
 * the line ending at lastLine takes lastDescent, so alignTop and alignBottom can keep the font's
 * own edges. mode selects how shrinking is handled.
 */
package unnamed

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class TopRatioLineHeightSpan(
    val lineHeight: Float,
    val lastLine: Int,
    val alignTop: Boolean,
    val alignBottom: Boolean,
    val topRatio: Float,
    val mode: Int,
) : LineHeightSpan {
    /**
     * Offsets between the font's edges and the applied first-line ascent and last-line descent;
     * this class sets them but never reads them.
     */
    var extraTop: Int = 0
    var extraBottom: Int = 0

    /**
     * MIN_VALUE marks the metrics as not yet computed; once filled they are never reset, so one
     * instance keeps the metrics of the first font it saw.
     */
    var firstAscent = Int.Companion.MIN_VALUE
    var ascent = Int.Companion.MIN_VALUE
    var newDescent = Int.Companion.MIN_VALUE
    var lastDescent = Int.Companion.MIN_VALUE

    init {
        // -1 is accepted as a sentinel meaning the ratio is derived from the font's ascent share.
        if (!(topRatio in 0f..1f || topRatio == -1f)) {
            InlineChecks.fail("topRatio should be in [0..1] range or -1")
        }
    }

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanStartV: Int,
        v: Int,
        fmi: Paint.FontMetricsInt,
    ) {
        val originalHeight = fmi.descent - fmi.ascent
        // Fonts with zero or negative height are left untouched, which also avoids dividing by
        // zero when topRatio is -1.
        if (originalHeight <= 0) {
            return
        }

        // The first line starts at offset 0, and the last line is the one whose end equals
        // lastLine.
        val isFirstLine = start == 0
        val isLastLine = end == lastLine
        // A single line aligned at both top and bottom keeps its font metrics unless mode is 2.
        if (isFirstLine && isLastLine && alignTop && alignBottom) {
            if (mode != 2) {
                return
            }
        }

        if (firstAscent == Int.Companion.MIN_VALUE) {
            val targetHeight = ceil(lineHeight).toInt()
            val deltaHeight = targetHeight - originalHeight
            // In mode 1 a target no taller than the font leaves the metrics as they are. For
            // example, ascent -20, descent 5 and lineHeight 24 give deltaHeight -1, so nothing
            // shrinks.
            if (mode == 1 && deltaHeight <= 0) {
                ascent = fmi.ascent
                newDescent = fmi.descent
                firstAscent = ascent
                lastDescent = newDescent

                extraTop = 0
                extraBottom = 0
            } else {
                var factorTop = topRatio
                if (factorTop == -1f) {
                    val d = abs(fmi.ascent).toFloat()
                    val a = (fmi.descent - fmi.ascent).toFloat()
                    // Example: ascent -20 and descent 5 give factorTop 20 / 25 = 0.8, the ascent's
                    // share of the height.
                    factorTop = d / a
                }

                var addedHeight: Int
                // When shrinking, factorTop scales the loss at the descent. With delta -5 and
                // factor 0.8, ceil(-4.0) = -4, so the descent loses 4 and the ascent loses 1.
                if (deltaHeight <= 0) {
                    addedHeight = ceil((deltaHeight * factorTop).toDouble()).toInt()
                } else {
                    // When growing, (1 - factorTop) of the growth goes below the baseline. With
                    // delta 10 and factor 0.8, ceil(2.0) = 2 goes below.
                    addedHeight = ceil(((1 - factorTop) * deltaHeight).toDouble()).toInt()
                }

                newDescent = fmi.descent + addedHeight
                // Ascent is derived from the new descent so the height is exactly targetHeight.
                // Continuing the growth example, descent 7 gives ascent 7 - 35 = -28.
                ascent = newDescent - targetHeight
                // Mode 0, or any growth, uses the new metrics except where alignTop or alignBottom
                // keep the font's own first ascent or last descent.
                if (mode == 0 || deltaHeight >= 0) {
                    firstAscent = if (alignTop) fmi.ascent else ascent
                    lastDescent = if (alignBottom) fmi.descent else newDescent

                    extraTop = fmi.ascent - firstAscent
                    extraBottom = lastDescent - fmi.descent
                } else if (mode == 2) {
                    firstAscent =
                        if (alignTop) {
                            max(fmi.ascent, ascent)
                        } else {
                            min(fmi.ascent, ascent)
                        }
                    lastDescent =
                        if (alignBottom) {
                            min(fmi.descent, newDescent)
                        } else {
                            max(fmi.descent, newDescent)
                        }

                    extraTop = 0
                    extraBottom = 0
                }
            }
        }

        // Middle lines get the adjusted ascent and descent; only the edges use the first and last
        // values.
        fmi.ascent = if (isFirstLine) firstAscent else ascent
        fmi.descent = if (isLastLine) lastDescent else newDescent
    }
}
