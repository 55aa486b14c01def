/*
 * Holds a text and one reusable two-slot range array; subclasses pick ranges by offset and
 * setRange writes into that shared array.
 */
package unnamed

abstract class TextRangeHolder {

    lateinit var text: String
    val range = IntArray(2)

    abstract fun rangeStartingAt(offset: Int): IntArray?
    abstract fun rangeEndingAt(offset: Int): IntArray?

    fun setRange(start: Int, end: Int): IntArray? {
        // Negative bounds or an empty span give null and leave the previous range as it was.
        if (start < 0 || end < 0 || start == end) return null
        range[0] = start
        range[1] = end
        return range
    }

    fun textOrThrow(): String {
        return text
    }
}
