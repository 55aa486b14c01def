/*
 * Finds cursor boundaries in the given text measured with the given paint. Preceding boundaries
 * come from TextBoundaryUtils, and following ones from findTextRunCursor, both searching the full
 * text length from the cursor offset.
 */
package unnamed

import android.text.TextPaint

    class TextOffsetMapping(
        val text: CharSequence,
        val paint: TextPaint
    ) : TextBoundaryIterator(0) {
        override fun getPrecedingBoundary(cursorOffset: Int): Int {
            return TextBoundaryUtils.findPrecedingBoundary(
                paint,
                text,
                text.length,
                cursorOffset
            )
        }

        override fun getFollowingBoundary(cursorOffset: Int): Int {
            return TextPaintUtils.findTextRunCursor(paint, text, text.length, cursorOffset)
        }
    }
