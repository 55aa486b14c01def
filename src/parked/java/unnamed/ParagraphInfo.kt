/*
 * Records where one paragraph sits inside a larger text: its character range, line range and
 * vertical top and bottom. Its methods translate between the outer text's positions and the
 * paragraph's own, using startIndex for characters and top for vertical offsets.
 */
package unnamed

class ParagraphInfo(
    paragraph: bb,
    startIndex: Int,
    endIndex: Int,
    startLineIndex: Int,
    endLineIndex: Int,
    top: Float,
    bottom: Float
) {
    val paragraph: bb
    val startIndex: Int
    val endIndex: Int
    val startLineIndex: Int
    val endLineIndex: Int
    val top: Float
    val bottom: Float
    /**
     * Clamps first, then makes the index paragraph-relative: with startIndex 10 and endIndex 20,
     * index 25 gives 10 and index 3 gives 0.
     */
    fun d(index: Int): Int {
        return index.coerceIn(startIndex, endIndex) - startIndex
    }

    /**
     * Shifts both ends of a paragraph-relative range by startIndex, so with startIndex 10 a range
     * from 2 to 5 becomes 12 to 15; with clampToParagraphEnd set, a range that iz3.b matches to
     * its zero value returns unshifted.
     */
    fun b(range: Long, clampToParagraphEnd: Boolean): Long {
        if (clampToParagraphEnd) {
            val zero = iz3.b
            if (iz3.b(range, zero)) {
                return zero
            }
        }
        // The range keeps its start in the high 32 bits and its end in the low 32 bits.
        return jz3.b(
            (range shr 32).toInt() + startIndex,
            (range and 0xffffffffL).toInt() + startIndex
        )
    }

    fun c(offset: CM2): CM2 {
        // The y value is top negated, the opposite of what a packs.
        val y = -top
        // Packs the offset (0, y): x in the high 32 bits, y in the low 32 bits.
        return offset.i((0.0f.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
    }

    fun a(offset: CM2): CM2 {
        // Packs the offset (0, top): x in the high 32 bits, y in the low 32 bits.
        return offset.i((0.0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL))
    }

    override fun toString(): String {
        return "ParagraphInfo(paragraph=" + paragraph + ", startIndex=" + startIndex.toString() + ", endIndex=" + endIndex.toString() + ", startLineIndex=" + startLineIndex.toString() + ", endLineIndex=" + endLineIndex.toString() + ", top=" + top + ", bottom=" + bottom + ")"
    }

    override fun hashCode(): Int {
        var result: Int = paragraph.hashCode()
        result = result * 31 + startIndex
        result = result * 31 + endIndex
        result = result * 31 + startLineIndex
        result = result * 31 + endLineIndex
        result =
            result * 31 + java.lang.Float.hashCode(top)
        result =
            result * 31 + java.lang.Float.hashCode(bottom)
        return result
    }

    /**
     * Floats are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0, in line
     * with Float.hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParagraphInfo) return false
        return if (paragraph != other.paragraph) false else if (startIndex != other.startIndex) false else if (endIndex != other.endIndex) false else if (startLineIndex != other.startLineIndex) false else if (endLineIndex != other.endLineIndex) false else if (top.compareTo(
                other.top
            ) != 0
        ) false else bottom.compareTo(other.bottom) == 0
    }

    init {
        this.paragraph = paragraph
        this.startIndex = startIndex
        this.endIndex = endIndex
        this.startLineIndex = startLineIndex
        this.endLineIndex = endLineIndex
        this.top = top
        this.bottom = bottom
    }
}
