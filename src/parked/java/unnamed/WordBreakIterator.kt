/*
 * Finds the word around an offset in text(): a java.text.BreakIterator supplies candidate
 * boundaries, and letter-or-digit tests decide whether they start or end a word. Both searches
 * return getRange(start, end) or null, and impl must be assigned before either runs.
 */
package unnamed

import java.text.BreakIterator

class WordBreakIterator() : TextRangeHolder() {
    lateinit var impl: BreakIterator

    override fun nextWordBoundary(offset: Int): IntArray? {
        var following = offset

        if ((text().length > 0) && (following < text().length)) {
            if (following < 0) {
                following = 0
            }

            do {
                if (this.isLetterOrDigitAt(following) || this.isLetterOrDigitAt(following) && ((following == 0) || !this.isLetterOrDigitAt(following - 1))) {
                    val following2 = impl.following(following)
                    // The search stops at the first letter or digit; if the next break does not
                    // end a word, it gives null rather than searching further.
                    return if (following2 == -1 || !this.isWordEnd(following2)) {
                        null
                    } else {
                        this.getRange(following, following2)
                    }
                }
                following = impl.following(following)
            } while (following != -1)
        }

        return null
    }

    override fun previousWordBoundary(offset: Int): IntArray? {
        val length = text().length
        var preceding = offset

        if ((length > 0) && (preceding > 0)) {
            if (preceding > length) {
                preceding = length
            }

            do {
                if (preceding <= 0 || this.isLetterOrDigitAt(preceding - 1) || this.isWordEnd(preceding)) {
                    val start = impl.preceding(preceding)
                    // The break before the offset must itself start a word: a letter or digit with
                    // none just before it.
                    return if (start != -1 && this.isLetterOrDigitAt(start) && ((start == 0) || !this.isLetterOrDigitAt(start - 1))) {
                        this.getRange(start, preceding)
                    } else {
                        null
                    }
                }
                preceding = impl.preceding(preceding)
            } while (preceding != -1)
        }

        return null
    }

    /**
     * For the text "ab c", i=2 is a word end, because index 1 is a letter and index 2 is a space.
     */
    fun isWordEnd(i: Int): Boolean = (i > 0) && this.isLetterOrDigitAt(i - 1) && ((i == text().length) || !(this.isLetterOrDigitAt(i)))

    fun isLetterOrDigitAt(paramInt: Int): Boolean = (paramInt >= 0) && (paramInt < text().length) && Character.isLetterOrDigit(text().codePointAt(paramInt))

    companion object {
        @JvmField
        var sharedInstance: WordBreakIterator? = null
    }
}
