/*
 * Finds the segment after or before an offset using a BreakIterator, first moving the offset onto
 * a boundary, then building the range with createRange. impl is lateinit, so it must be set before
 * either method is called. Either method returns null for empty text, for an offset past that end,
 * or when the iterator runs out of boundaries.
 */
package unnamed

import java.text.BreakIterator

internal class TextSegmenter : TextRangeHolder() {

    lateinit var impl: BreakIterator

    override fun getFollowingRange(offset: Int): IntArray? {
        val totalLength = text.length

        if (totalLength <= 0 || offset >= totalLength) return null

        // Negative offsets clamp to 0. With a word iterator over "hello world" (boundaries 0, 5,
        // 6, 11), offset 2 moves to 5 and the range is 5 to 6.
        var startBound = offset.coerceAtLeast(0)

        // Move forward until the start sits on a boundary
        while (!impl.isBoundary(startBound)) {
            startBound = impl.following(startBound)

            if (startBound == BreakIterator.DONE) return null
        }

        val endBound = impl.following(startBound)

        if (endBound == BreakIterator.DONE) return null

        return createRange(startBound, endBound)
    }

    override fun getPrecedingRange(offset: Int): IntArray? {
        val totalLength = text.length

        if (totalLength <= 0 || offset <= 0) return null

        var endBound = offset.coerceAtMost(totalLength)

        // Move backward until the end sits on a boundary
        while (!impl.isBoundary(endBound)) {
            endBound = impl.preceding(endBound)

            if (endBound == BreakIterator.DONE) return null
        }

        val startBound = impl.preceding(endBound)

        if (startBound == BreakIterator.DONE) return null

        return createRange(startBound, endBound)
    }

    companion object {

        var instance: TextSegmenter? = null
    }
}
