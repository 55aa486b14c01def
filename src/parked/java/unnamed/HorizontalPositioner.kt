/*
 * Computes a popup's horizontal offset inside its window from an alignment bias, and compares and
 * hashes by that alignment.
 */
package unnamed

class HorizontalPositioner(val alignment: AlignmentBias.Horizontal) : HorizontalPositionCalculator {
    override fun position(anchorBounds: IntRect, windowSize: Long, popupWidth: Int, layoutDirection: LayoutDirection): Int {
        // the width is packed into the upper 32 bits of the size
        val containerWidth = (windowSize shr 32).toInt()
        // When the popup is at least as wide as the window, the offset comes from resolveOffset
        // with half the leftover width, e.g. width 300 in 200 gives -50. Otherwise the aligned
        // offset is clamped to 0..containerWidth-popupWidth.
        return if (popupWidth >= containerWidth) {
            CodeMessageFormatter.resolveOffset(
                1,
                if (layoutDirection != LayoutDirection.Ltr) 0.0f * -1 else 0.0f,
                (containerWidth - popupWidth).toFloat() / 2
            )
        } else alignment.align(popupWidth, containerWidth, layoutDirection).coerceIn(
            0,
            containerWidth - popupWidth
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalPositioner) return false
        return alignment == other.alignment
    }

    override fun hashCode(): Int {
        return 31 * alignment.bias.hashCode() + Integer.hashCode(0)
    }

    override fun toString(): String {
        return "Horizontal(alignment=$alignment, margin=0)"
    }
}
