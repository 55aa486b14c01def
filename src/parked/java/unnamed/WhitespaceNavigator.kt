package unnamed

import java.text.BreakIterator

/**
 * Implementation of [LineBreakHelper] that uses a [LineBreakIterator] to find and check character positions.
 */
class WhitespaceNavigator(private val text: CharSequence, private val breakIterator: LineBreakIterator) :
    LineBreakHelper {

    /**
     * Returns the first boundary after offset where a non-whitespace character starts, or DONE.
     */
    override fun nextNonWhitespace(offset: Int): Int {
        var index = offset

        // Skip boundaries that land on whitespace.
        do {
            index = breakIterator.following(index)
            // A boundary at the end of the text has no character to test, so it counts as not
            // found.
            if (index == BreakIterator.DONE || index == text.length) {
                return BreakIterator.DONE
            }
        } while (text[index].isWhitespace())

        return index
    }

    /**
     * Returns the nearest boundary before offset where a non-whitespace character starts, or DONE.
     */
    override fun previousNonWhitespace(offset: Int): Int {
        var index = offset
        do {
            index = breakIterator.preceding(index)
            if (index == BreakIterator.DONE) {
                return BreakIterator.DONE
            }
        } while (text[index].isWhitespace())

        return index
    }

    /**
     * Returns the first boundary after offset that ends a non-whitespace character, or DONE.
     */
    override fun nextEndNonWhitespace(offset: Int): Int {
        var index = offset
        do {
            index = breakIterator.following(index)
            if (index == BreakIterator.DONE) {
                return BreakIterator.DONE
            }
        } while (text[index - 1].isWhitespace())
        // The character before the boundary is checked, since the boundary may be at the end of the text.
        return index
    }

    override fun previousEndNonWhitespace(offset: Int): Int {
        var index = offset
        do {
            index = breakIterator.preceding(index)
            // Index 0 has no preceding character to test, so it is reported as not found.
            if (index == BreakIterator.DONE || index == 0) {
                return BreakIterator.DONE
            }
        } while (text[index - 1].isWhitespace())

        // The character before the boundary is checked, since the boundary may be at the end of the text.
        return index
    }
}
