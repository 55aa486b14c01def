/*
 * A zero-width leading-margin span. When the last laid-out line is ellipsized, it translates the
 * canvas right by the ellipsis start offset plus the ellipsis width.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

class EllipsisMarginSpan : LeadingMarginSpan {
    override fun getLeadingMargin(first: Boolean) = 0

    override fun drawLeadingMargin(
        c: Canvas?,
        p: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // A missing layout or paint, a line that is not last or a zero net width leaves the canvas
        // unmoved.
        layout ?: return
        val paint = p ?: return
        val line = layout.getLineForOffset(start)
        //bottom line - shift the canvas by the ellipsis offset
        if (line == layout.lineCount - 1) {
            if (layout.getEllipsisCount(line) > 0) {
                val offset = EllipsisMetrics.start(layout, line, paint)
                val ellipsisWidth = EllipsisMetrics.width(layout, line, paint)
                // Example: offset 0 and width 12.5 translate the canvas by 12.5 pixels.
                val ellipsisNetWidth = ellipsisWidth + offset
                if (ellipsisNetWidth == 0.0f) return
                c!!.translate(ellipsisNetWidth, 0.0f)
            }
        }
    }
}
