/*
 * Holds a selection's start, end and previous offset over a text layout. It resolves offsets to
 * text ranges through CompatUtils, both for anchors and for printing.
 */
package unnamed

class SelectionInfo(val start: Int, val end: Int, val prevOffset: Int, val text: TextLayout) {

    fun spanAt(offset: Int): SelectionSpan.Anchor {
        val range = CompatUtils.getTextRangeAt(text, offset)
        return SelectionSpan.Anchor(range, offset, 1L)
    }

    override fun toString(): String =
            "SelectionInfo(id=1, range=(${start}-${CompatUtils.getTextRangeAt(text, start)},${end}-${CompatUtils.getTextRangeAt(text, end)}), prevOffset=$prevOffset)"
}
