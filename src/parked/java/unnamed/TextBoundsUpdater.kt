/*
 * Clips a layer to the path of a text range, but only while the host's laid-out text still equals
 * its current text. The path is moved up by the top of the range's first character. When the text
 * differs or the range does not map into the layout, the layer's shape and clip are left
 * untouched.
 */
package unnamed

import kotlin.jvm.functions.Function1

class TextBoundsUpdater(
    val owner: ObservableHost,
    val range: KeyHolder.Key
) : Function1<LayerScope, Unit> {

    override fun invoke(container: LayerScope) {
        val host = owner
        val text = host.text
        val layoutState = host.layoutState

        val path = if (text == layoutState.value?.input?.text) {
            layoutState.value?.let { layout ->
                ObservableHost.rangeInLayout(range, layout)
                    ?.let { selected ->
                        layout.getPathForRange(selected.start, selected.end).apply {
                            val start = layout.boundingBox(selected.start)
                            // The end is exclusive, so end - 1 is the last character.
                            val lastIndex = selected.end - 1
                            val endInclusive = layout.boundingBox(lastIndex)
                            val isSingleLine = layout.paragraphs.lineForOffset(selected.start) ==
                                layout.paragraphs.lineForOffset(lastIndex)

                            // Only a range on one line is also moved left, by the smaller left
                            // edge of its first and last characters.
                            val left = if (isSingleLine) minOf(endInclusive.left, start.left) else 0f
                            val top = start.top
                            // Moves the path by the negated (left, top) offset, packed as two float bit patterns.
                            translate(
                                ((left.toRawBits().toLong() shl 32) or
                                    (top.toRawBits().toLong() and 0xffffffffL)) xor -0x7fffffff80000000L
                            )
                        }
                    }
            }
        } else {
            null
        }

        val boundsRectangle = path?.let {
            ShapeHolder(it)
        }

        if (boundsRectangle != null) {
            container.setShape(boundsRectangle)
            container.setClip(true)
        }
    }
}
