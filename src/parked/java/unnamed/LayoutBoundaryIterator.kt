/*
 * Finds ranges of text before or after a character offset. layoutResult is lateinit and must be
 * set before either lookup runs. Each lookup picks a layout index, then passes to b the start from
 * getLineBoundary with RTL_DIRECTION and one past the end from getLineBoundary with LTR_DIRECTION.
 */
package unnamed

class LayoutBoundaryIterator : TextRangeHolder() {
    lateinit var layoutResult: LayoutResult

    override fun getPrecedingRange(offset: Int): IntArray? {
        if (text.length <= 0) return null

        if (offset <= 0) {
            return null
        }

        // Past the text end, the index for the text length is used. Otherwise the index at offset
        // is used only when offset sits just after its LTR boundary, and the one before it in
        // every other case.
        val line = if (offset > text.length) {
            layoutResult.b.d(text.length)
        } else {
            val anchor = layoutResult.b.d(offset)

            if (getLineBoundary(anchor, LTR_DIRECTION) + 1 != offset) {
                anchor - 1
            } else {
                anchor
            }
        }

        // An index below zero means nothing comes before the offset.
        if (line < 0) {
            return null
        }

        return b(getLineBoundary(line, RTL_DIRECTION), getLineBoundary(line, LTR_DIRECTION) + 1)
    }

    override fun getFollowingRange(offset: Int): IntArray? {
        if (text.length <= 0) return null

        if (offset >= text.length) return null

        val line = if (offset < 0) {
            layoutResult.b.d(0)
        } else {
            val anchor = layoutResult.b.d(offset)

            // The index at offset is used only when offset equals its RTL boundary, and the next
            // index in every other case.
            if (getLineBoundary(anchor, RTL_DIRECTION) != offset) {
                anchor + 1
            } else {
                anchor
            }
        }

        // An index at or past layoutResult.b.f yields null.
        if (line >= layoutResult.b.f) {
            return null
        }

        return b(getLineBoundary(line, RTL_DIRECTION), getLineBoundary(line, LTR_DIRECTION) + 1)
    }

    fun getLineBoundary(layoutIndex: Int, direction: CS2): Int {
        val lineEdge = layoutResult.h(layoutIndex)
        if (direction != layoutResult.i(lineEdge)) {
            return layoutResult.h(layoutIndex)
        }

        return LayoutResult.e(layoutResult, layoutIndex) - 1
    }

    companion object {
        var cachedInstance: LayoutBoundaryIterator ?= null
        val RTL_DIRECTION: CS2 = CS2.Rtl
        val LTR_DIRECTION: CS2 = CS2.Ltr
    }
}
