/*
 * Measures the bounding rect of sequence[start, end). If the text is Spanned and has
 * MetricAffectingSpan transitions in the range, it is cut at each transition. Each piece is
 * measured with a paint changed by its spans, and the results are joined side by side. Otherwise
 * the whole range is measured once with the given paint.
 */
package unnamed

import android.graphics.Rect
import android.os.Build
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.max
import kotlin.math.min

fun measureTextBounds(
    paint: TextPaint,
    sequence: CharSequence,
    start: Int,
    end: Int
): Rect {
    // These spans affect text measurement, so we have to take them into account when measuring
    // the text.
    fun hasMetricSpans(sequence: Spanned): Boolean {
        // Searching from start - 1 lets a span that begins exactly at start count as a transition.
        // A result equal to end means none was found.
        val firstStopIndex = sequence.nextSpanTransition(
            /* start = */ start - 1,
            /* limit = */ end,
            MetricAffectingSpan::class.java
        )

        return firstStopIndex != end
    }

    if (sequence is Spanned && hasMetricSpans(sequence)) {
        val combinedBounds = Rect()
        val segmentBounds = Rect()
        val segmentPaint = TextPaint()

        // Slice the text into spans, measure each, and combine the measured rects.
        var segmentStart = start
        while (segmentStart < end) {
            val segmentEnd =
                sequence.nextSpanTransition(
                    /* start = */ segmentStart,
                    /* limit = */ end,
                    MetricAffectingSpan::class.java
                )
            val affectingSpans = sequence.getSpans(
                segmentStart,
                segmentEnd,
                MetricAffectingSpan::class.java
            )

            // The paint is reset from the base each time so that one segment's spans do not carry
            // into the next.
            segmentPaint.set(paint)
            for (span in affectingSpans) {
                // Empty spans can't affect measurement, so they are skipped.
                val spanStart = sequence.getSpanStart(span)
                val spanEnd = sequence.getSpanEnd(span)
                if (spanStart == spanEnd) continue

                span.updateMeasureState(segmentPaint)
            }

            // On Q and above the CharSequence is measured directly; older versions measure its
            // String form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                TextBoundsCompat.getTextBounds(
                    segmentPaint, sequence, segmentStart, segmentEnd,
                    segmentBounds
                )
            } else {
                segmentPaint.getTextBounds(
                    sequence.toString(), segmentStart, segmentEnd,
                    segmentBounds
                )
            }

            // Segments are laid end to end, so their widths add up while top and bottom take the
            // extremes. For example, widths 10 and 20, tops -8 and -12, and bottoms 2 and 3 give
            // right 30, top -12 and bottom 3.
            combinedBounds.right += segmentBounds.width()
            combinedBounds.top = min(combinedBounds.top, segmentBounds.top)
            combinedBounds.bottom = max(combinedBounds.bottom, segmentBounds.bottom)

            segmentStart = segmentEnd
        }

        return combinedBounds
    }

    val bounds = Rect()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        TextBoundsCompat.getTextBounds(paint, sequence, start, end, bounds)
    } else {
        paint.getTextBounds(sequence.toString(), start, end, bounds)
    }

    return bounds
}
