/*
 * Builds a handle rectangle from the bounding box of a mapped character offset, using Offset.Empty
 * when no layout exists.
 */
package unnamed

internal object HandleRectCalculator {
    fun calculateHandleRect(
        placement: PlacementScope,
        offset: Int,
        selectionLayout: SelectionLayoutInput,
        layout: LayoutResult?,
        visible: Boolean,
        handleWidth: Int
    ): Offset {
        val handleRect =
            if (layout != null) {
                val textOffset = selectionLayout.mapping.offsetOf(offset)
                val charRect = layout.getBoundingBox(textOffset)

                charRect
            } else {
                Offset.Empty
            }

        val width = placement.toPx(HandleDimens.WIDTH)
        val caretX = handleRect.left
        // When visible, the edges are mirrored against handleWidth. For example, handleWidth 100,
        // caretX 30 and width 10 give left 60 and right 70; otherwise left 30 and right 40.
        val adjustedCaretX = if (visible) handleWidth - caretX - width else caretX
        val handleRectRight = if (visible) (handleWidth - caretX) else (caretX + width)

        return Offset(adjustedCaretX, handleRect.top, handleRectRight, handleRect.bottom)
    }
}
