/*
 * Does nothing unless finished is true. The selection's max offset is converted by density before
 * a character's cursor rect is chosen.
 */
package unnamed

/**
 * Maps the cursor rectangle of [value] to root coordinates and hands it to the
 * [dispatcher] while it is still the active one.
 */
internal object SelectionHandleDrawer {
    fun drawSelectionHandle(
        value: TextFieldValue,
        textLayout: TextLayoutInput,
        layout: LayoutResult,
        packedOffset: PackedOffset,
        dispatcher: ActiveDispatcher,
        finished: Boolean,
        density: DensityScale
    ) {
        if (finished) {
            val offset = density.convert(value.selection.maxOffset)
            // An offset at or past the text end measures the previous character. For example, with
            // text length 5 and offset 5, the rect of offset 4 is used.
            val anchor =
                if (offset < layout.layoutInput.text.value.length) {
                    layout.getCursorRect(offset)
                } else {
                    if (offset != 0) {
                        layout.getCursorRect(offset - 1)
                    } else {
                        // No character to measure: a one pixel wide rect with the measured height
                        val size = PackedSize(
                            TextMeasurer.measureAnchor(textLayout.style, textLayout.density, textLayout.fontResolver)
                        )
                        Offset(0f, 0f, 1f, (size.packed and 0xffffffffL).toInt().toFloat())
                    }
                }

            // Left goes into the high 32 bits and top into the low 32 bits as raw float bits; the
            // fetched result is unpacked the same way.
            val topLeft = packedOffset.fetch(
                (anchor.left.toRawBits().toLong() shl 32) or (anchor.top.toRawBits().toLong() and 0xffffffffL)
            )
            val left = Float.fromBits((topLeft shr 32).toInt())
            val top = Float.fromBits((topLeft and 0xffffffffL).toInt())
            val width = anchor.right - anchor.left
            val height = anchor.bottom - anchor.top
            // The mapped top-left and the unchanged width and height are packed the same way into
            // two Longs.
            val sizeDp = OffsetFactory(
                (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL),
                (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
            )
            // A dispatcher that is no longer the active reference gets no update.
            if (dispatcher.activeRef.ref.get() == dispatcher) {
                dispatcher.dispatcher.updateAnchor(sizeDp)
            }
        }
    }
}
