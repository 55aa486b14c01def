/*
 * Tracks a packed text selection and moves it by character, word, line or to the document end,
 * using an optional layout result. Offsets go into the layout through offsetMapping.b and come
 * back through offsetMapping.a. Every move method first clears cache.a, which
 * getVerticalMoveOffset fills with the caret's horizontal position, and every move method does
 * nothing on empty text. Line moves walk from the caret, reading packed ranges from the layout.
 * Results are stored in selection through setSelection, so callers read selection after a move.
 */
package unnamed

abstract class BaseTextPreparedSelection<T : BaseTextPreparedSelection<T>>(
    val textLayout: Ye,
    val initialSelection: Long,
    val layoutResult: Ny3?,
    val offsetMapping: jh2,
    val cache: hz3
) {
    // Packed range: start in the high 32 bits, end in the low 32 bits
    var selection: Long = initialSelection

    /**
     * Same object as textLayout, whose b length bounds the offsets returned here.
     */
    val text: Ye = textLayout

    /**
     * Returns null without a layout result; otherwise finds the line holding iz3.e(selection) and
     * returns that line's end c(lineIndex, true), mapped back with offsetMapping.a.
     */
    fun getLineEndOffset(): Int? {
        return layoutResult?.let { l ->
            val lineIndex = l.b.d(offsetMapping.b(iz3.e(selection)))
            offsetMapping.a(l.b.c(lineIndex, true))
        }
    }

    /**
     * Same lookup as getLineEndOffset, but it starts from iz3.f(selection) and returns the line
     * start from l.h.
     */
    fun getLineStartOffset(): Int? {
        return layoutResult?.let { l ->
            val lineIndex = l.b.d(offsetMapping.b(iz3.f(selection)))
            offsetMapping.a(l.h(lineIndex))
        }
    }

    /**
     * Steps forward from the caret until the low 32 bits of l.k at that index exceed the position.
     * For example, caret 3 with a low half of 10 yields offsetMapping.a(10). Reaching the text
     * length returns that length unmapped, and the index given to l.k is clamped to the last
     * character.
     */
    fun nextLineOffset(): Int? {
        layoutResult?.let { l ->
            var rangeLimit = getCaretOffset()
            var lineLimit: Int
            while (true) {
                if (rangeLimit >= textLayout.b.length) {
                    return textLayout.b.length
                }

                val level = l.k(minOf(rangeLimit, text.b.length - 1))
                lineLimit = (level and 0xffffffffL).toInt()
                if (lineLimit > rangeLimit) {
                    break
                }
                rangeLimit++
            }

            return offsetMapping.a(lineLimit)
        }

        return null
    }

    /**
     * Mirror of nextLineOffset that reads the high 32 bits and steps back until they fall below
     * the position, returning 0 once position 0 is reached.
     */
    fun previousLineOffset(): Int? {
        layoutResult?.let { l ->
            var rangeLimit = getCaretOffset()
            var lineLimit: Int
            while (true) {
                if (rangeLimit <= 0) {
                    return 0
                }

                val level = l.k(minOf(rangeLimit, text.b.length - 1))
                lineLimit = (level shr 32).toInt()
                if (lineLimit < rangeLimit) break
                rangeLimit--
            }

            return offsetMapping.a(lineLimit)
        }

        return null
    }

    /**
     * Also true when there is no layout result, since null never equals CS2.Rtl.
     */
    fun isLtr(): Boolean {
        return layoutResult?.i(getCaretOffset()) != CS2.Rtl
    }

    fun getVerticalMoveOffset(layoutResult: Ny3, lineCount: Int): Int {
        val caretOffset = getCaretOffset()
        // Stored only while cache.a is null, so repeated vertical calls keep the first column;
        // every move method resets it.
        if (cache.a == null) {
            cache.a = layoutResult.c(caretOffset).a
        }

        val lineIndex: Int = layoutResult.b.d(caretOffset) + lineCount
        if (lineIndex < 0) {
            return 0
        } else if (lineIndex >= layoutResult.b.f) {
            return text.b.length
        }

        val top = layoutResult.b.b(lineIndex) - 1
        val horizontalPosition: Float = cache.a!!.toFloat()
        // When x is at or beyond g(lineIndex) in LTR, or at or below f(lineIndex) otherwise, the
        // unmapped c(lineIndex, true) is returned; else the packed point is hit-tested with b.g
        // and mapped.
        if (isLtr() && horizontalPosition >= layoutResult.g(
                lineIndex
            ) || !isLtr() && horizontalPosition <= layoutResult.f(lineIndex)
        ) {
            return layoutResult.b.c(lineIndex, true)
        } else {
            // x in the high 32 bits, y in the low 32 bits
            val position = (horizontalPosition.toRawBits().toLong() shl 32) or
                (top.toRawBits().toLong() and 0xffffffffL)
            val offset: Int = layoutResult.b.g(position)
            return offsetMapping.a(offset)
        }
    }

    /**
     * Left means the previous character in LTR and the next character otherwise.
     */
    fun moveLeft() {
        cache.a = null
        if (text.b.isNotEmpty()) {
            if (isLtr()) {
                moveToPreviousCharacter()
            } else {
                moveToNextCharacter()
            }
        }
    }

    fun moveWordLeft() {
        cache.a = null
        if (text.b.isNotEmpty()) {
            if (isLtr()) {
                moveUp()
            } else {
                moveDown()
            }
        }
    }

    fun moveToNextCharacter() {
        cache.a = null
        if (text.b.isNotEmpty()) {
            // Works on the raw low half of selection, not the mapped caret; a result of -1 leaves
            // the selection unchanged.
            val end = Zl3.a((selection and 0xffffffffL).toInt(), this.text.b)

            if (end != -1) {
                setSelection(end, end)
            }
        }
    }

    fun moveToNextWordEnd() {
        cache.a = null
        if (text.b.isNotEmpty()) {
            val maxOffset = iz3.e(selection)
            var end = xU3.c(this.text.b, maxOffset)
            // If xU3.c returns the current position, it searches again from one past it so the
            // caret moves, unless already at the text end.
            if (end == iz3.e(selection) && end != this.text.b.length) {
                end = xU3.c(this.text.b, end + 1)
            }
            setSelection(end, end)
        }
    }

    fun moveDown() {
        cache.a = null
        if (text.b.isNotEmpty()) {
            val offset = nextLineOffset()
            if (offset != null) {
                setSelection(offset, offset)
            }
        }
    }

    fun moveToPreviousCharacter() {
        cache.a = null
        if (text.b.isNotEmpty()) {
            val start = Zl3.b((selection and 0xffffffffL).toInt(), this.text.b)
            if (start != -1) {
                setSelection(start, start)
            }
        }
    }

    fun moveToPreviousWordStart() {
        cache.a = null
        if (text.b.isNotEmpty()) {
            val minOffset = iz3.f(selection)
            var start = xU3.d(this.text.b, minOffset)
            // Same retry as moveToNextWordEnd, searching from one before the position unless it is
            // already 0.
            if (start == iz3.f(selection) && start != 0) {
                start = xU3.d(this.text.b, start - 1)
            }
            setSelection(start, start)
        }
    }

    fun moveUp() {
        cache.a = null
        if (text.b.isNotEmpty()) {
            val offset = previousLineOffset()
            if (offset != null) {
                setSelection(offset, offset)
            }
        }
    }

    fun moveRight() {
        cache.a = null
        if (text.b.isNotEmpty()) {
            if (isLtr()) {
                moveToNextCharacter()
            } else {
                moveToPreviousCharacter()
            }
        }
    }

    fun moveWordRight() {
        cache.a = null
        if (text.b.isNotEmpty()) {
            if (isLtr()) {
                moveDown()
            } else {
                moveUp()
            }
        }
    }

    fun moveToEnd() {
        cache.a = null
        if (text.b.isNotEmpty()) {
            setSelection(this.text.b.length, this.text.b.length)
        }
    }

    fun moveToLineEnd() {
        cache.a = null
        if (text.b.isNotEmpty()) {
            val lineEnd = getLineEndOffset()
            lineEnd?.let { setSelection(it, it) }
        }
    }

    fun moveToLineStartOrEnd() {
        cache.a = null
        if (text.b.isNotEmpty()) {
            if (isLtr()) {
                moveToLineStart()
            } else {
                moveToLineEnd()
            }
        }
    }

    fun moveToLineEndOrStart() {
        cache.a = null
        if (text.b.isNotEmpty()) {
            if (isLtr()) {
                moveToLineEnd()
            } else {
                moveToLineStart()
            }
        }
    }

    fun moveToLineStart() {
        cache.a = null
        if (text.b.isNotEmpty()) {
            val lineStart = getLineStartOffset()
            lineStart?.let { setSelection(lineStart, lineStart) }
        }
    }

    /**
     * Unlike the move methods, this leaves cache.a as it is.
     */
    fun selectAll() {
        if (text.b.isNotEmpty()) {
            selection = jz3.b(0, this.text.b.length)
        }
    }

    /**
     * Stores jz3.b(start, end) directly, without mapping or clamping.
     */
    fun setSelection(start: Int, end: Int) {
        selection = jz3.b(start, end)
    }

    /**
     * The caret is the low 32 bits of selection mapped with offsetMapping.b; the high half is
     * ignored.
     */
    fun getCaretOffset(): Int {
        return offsetMapping.b((selection and 0xffffffffL).toInt())
    }
}
