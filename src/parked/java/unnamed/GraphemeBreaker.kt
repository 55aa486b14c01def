/*
 * Finds character boundaries by delegating to a BreakIterator built over the text's string form at
 * construction, so later changes to the text are not seen.
 */
package unnamed

import java.text.BreakIterator

class GraphemeBreaker(text: CharSequence) : TextBoundaryFinder(0) {

    @JvmField
    val breakIterator: BreakIterator = BreakIterator.getCharacterInstance().apply {
        setText(text.toString())
    }

    override fun following(pos: Int): Int = breakIterator.following(pos)

    override fun preceding(pos: Int): Int = breakIterator.preceding(pos)
}
