/*
 * Finds the line next to an index in the inherited text, searching forward or backward and
 * returning what lineRange builds from the start and end. It returns null when the text is empty
 * or no line lies in that direction.
 */
package unnamed

class LineRangeFinder : TextRangeHolder() {
    override fun findLineAfter(index: Int): IntArray? {
        val L = text.length
        if (L <= 0) return null
        // A negative index is clamped to 0; an index at or past the end yields null.
        var i = if (index >= L) return null else if (index < 0) 0 else index
        while (i < L && text[i] == '\n' && (text[i] == '\n' || (i != 0 && text[i - 1] != '\n'))) i++
        if (i >= L) return null
        var j = i + 1
        while (j < L && !isLineBoundary(j)) j++
        return lineRange(i, j)
    }

    override fun findLineBefore(index: Int): IntArray? {
        val L = text.length
        if (L <= 0) return null
        var i = when {
            index <= 0 -> return null
            index > L -> L
            else -> index
        }

        while (i > 0 && text[i - 1] == '\n' && !isLineBoundary(i)) --i
        if (i <= 0) return null
        var j = i - 1
        while (j > 0 && (text[j] == '\n' || (j != 0 && text[j - 1] != '\n'))) j--
        return lineRange(j, i)
    }

    /**
     * True where a non-empty line ends: the previous char is not a newline, and the index is at
     * the text end or on a newline.
     */
    fun isLineBoundary(index: Int): Boolean =
        index > 0 && text[index - 1] != '\n' && (index == text.length || text[index] == '\n')

    companion object {
        @JvmField
        var instance: LineRangeFinder? = null
    }
}
