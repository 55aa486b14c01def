/*
 * Walks the first endIndex characters of a CharSequence through the java.text.CharacterIterator
 * protocol, using one cursor that runs from 0 to endIndex. The position endIndex itself means past
 * the end and yields DONE. Callers position the cursor with first, last or setIndex, then step
 * with next or previous.
 */
package unnamed

import java.text.CharacterIterator

class CharSequenceIterator(
    private val text: CharSequence,
    private val endIndex: Int
) : CharacterIterator {
    /**
     * Starts at 0, so current() before first() already reads the first character when endIndex is
     * above 0.
     */
    private var index: Int = 0
    override fun clone(): Any {
        // The shallow Object.clone copy shares text but keeps its own index.
        return try {
            super.clone()
        } catch (e: CloneNotSupportedException) {
            throw InternalError()
        }
    }

    /**
     * Implements CharacterIterator.current
     */
    override fun current(): Char {
        return if (index == endIndex) {
            CharacterIterator.DONE
        } else {
            text[index]
        }
    }

    /**
     * Implements CharacterIterator.first
     */
    override fun first(): Char {
        index = 0
        return current()
    }

    /**
     * Implements CharacterIterator.getBeginIndex
     */
    override fun getBeginIndex(): Int {
        return 0
    }

    /**
     * Implements CharacterIterator.getEndIndex
     */
    override fun getEndIndex(): Int {
        return endIndex
    }

    /**
     * Implements CharacterIterator.getIndex
     */
    override fun getIndex(): Int {
        return index
    }

    /**
     * Implements CharacterIterator.last
     */
    override fun last(): Char {
        // An empty range parks the cursor at endIndex and returns DONE; otherwise it lands on the
        // last character, e.g. endIndex 3 gives index 2.
        return if (endIndex == 0) {
            index = endIndex
            CharacterIterator.DONE
        } else {
            index = endIndex - 1
            text.get(index)
        }
    }

    /**
     * Implements CharacterIterator.next()
     */
    override fun next(): Char {
        // Incrementing before clamping means next at the last character moves to endIndex and
        // returns DONE, and repeated calls stay there.
        index++
        if (index >= endIndex) {
            index = endIndex
            return CharacterIterator.DONE
        }
        return text[index]
    }

    /**
     * Implements CharacterIterator.previous
     */
    override fun previous(): Char {
        // At 0 the cursor does not move and DONE is returned.
        if (index <= 0) {
            return CharacterIterator.DONE
        }
        index--
        return text[index]
    }

    /**
     * Implements CharacterIterator.setIndex
     */
    override fun setIndex(position: Int): Char {
        // endIndex is accepted as a position (current then returns DONE); anything outside
        // 0..endIndex is rejected.
        if (position > endIndex || position < 0) {
            throw IllegalArgumentException("invalid position")
        }
        index = position
        return current()
    }
}
