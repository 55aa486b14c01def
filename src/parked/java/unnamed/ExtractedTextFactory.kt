/*
 * Builds an input-method ExtractedText snapshot covering a text field's whole text and its
 * selection.
 */
package unnamed

import android.view.inputmethod.ExtractedText

object ExtractedTextFactory {
    @JvmStatic
    fun toExtractedText(value: TextFieldValue): ExtractedText {
        return ExtractedText().apply {
            val text = value.annotatedString.text
            this.text = text
            startOffset = 0
            partialEndOffset = text.length
            partialStartOffset = -1 // -1 means full text
            // The selection bounds come from TextRange.minOffset and maxOffset of the selection
            // rather than being read from the range directly.
            val start: Int = TextRange.minOffset(value.selection)
            val end: Int = TextRange.maxOffset(value.selection)
            selectionStart = start
            selectionEnd = end
            // Text with no newline is flagged single-line, and any '\n' leaves the flags at 0.
            flags = if (!StringUtils3.contains(value.annotatedString.text, '\n')) {
                ExtractedText.FLAG_SINGLE_LINE
            } else {
                0
            }
        }
    }
}
