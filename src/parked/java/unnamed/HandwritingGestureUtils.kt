/*
 * Turns handwriting gestures into edit commands sent through a CallbackDispatcher2. An insert
 * gesture with text dispatches an insert and returns 5, or returns 3 when it has no text. The
 * range method takes a packed range, start in the high 32 bits and end in the low 32, and may
 * first widen it over adjacent spaces. It then places the cursor at the range end and dispatches a
 * batch with a DeleteAroundCommand of the range's length.
 */
package unnamed

import android.view.inputmethod.HandwritingGesture

object HandwritingGestureUtils {
    fun handleInsertGesture(gesture: HandwritingGesture, dispatcher: CallbackDispatcher2): Int {
        val text = GestureTexts.textOf(gesture) ?: return 3
        dispatcher.invoke(InsertTextCommand(text, 1))
        return 5
    }

    fun expandSelectionToWords(range: Long, content: RichText, adjustRange: Boolean, dispatcher: CallbackDispatcher2) {
        var packedRange = range
        if (adjustRange) {
            var start = (packedRange shr 32).toInt()
            var end = (packedRange and 0xffffffffL).toInt()
            // Positions at either edge of the text use code point 10 in place of a missing
            // neighbour.
            var codePointAfter = 10
            var codePointBefore: Int
            if (start > 0) {
                codePointBefore = Character.codePointBefore(content, start)
            } else {
                codePointBefore = 10
            }
            if (end < content.text.length) {
                codePointAfter = Character.codePointAt(content, end)
            }
            // Grow the range over the spaces beside it when the other side is a break or punctuation
            if (CodePoints.isSpace(codePointBefore) &&
                (CodePoints.isWhitespace(codePointAfter) || CodePoints.isPunctuation(codePointAfter))
            ) {
                // For "hi  there." with range 4..9, if the condition holds, start steps from 4 to
                // 2 and stops at 'i', so both spaces join the range.
                do {
                    start -= Character.charCount(codePointBefore)
                    // Stopping at 0 keeps codePointBefore from reading before the text.
                    if (start == 0) {
                        break
                    }
                    codePointBefore = Character.codePointBefore(content, start)
                } while (CodePoints.isSpace(codePointBefore))
                packedRange = RangePacking.pack(start, end)
            } else if (CodePoints.isSpace(codePointAfter) &&
                (CodePoints.isWhitespace(codePointBefore) || CodePoints.isPunctuation(codePointBefore))
            ) {
                while (true) {
                    end += Character.charCount(codePointAfter)
                    // Stopping at the text length keeps codePointAt from reading past the end.
                    if (end != content.text.length) {
                        codePointAfter = Character.codePointAt(content, end)
                        if (CodePoints.isSpace(codePointAfter)) {
                            continue
                        }
                    }
                    packedRange = RangePacking.pack(start, end)
                    break
                }
            }
        }
        // The low 32 bits hold the end, so the cursor lands after the possibly grown range.
        val cursor = (0xffffffffL and packedRange).toInt()
        val selectionCommand = SelectRangeCommand(cursor, cursor)
        val length = PackedRanges.length(packedRange)
        val finalEditCommands: Array<EditAction> =
            arrayOf(selectionCommand, DeleteAroundCommand(length, 0))
        dispatcher.invoke(CommandBatch(finalEditCommands))
    }
}
