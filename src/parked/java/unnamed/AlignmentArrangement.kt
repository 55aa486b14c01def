package unnamed

class AlignmentArrangement(
    val alignment: BiasAbsoluteAlignment.Horizontal,
) : HorizontalPositionProvider {
    override fun arrange(anchorBounds: IntRect, windowSize: Long, contentWidth: Int, layoutDirection: LayoutDirection): Int {
        // The width is packed into the upper 32 bits of the size
        val width = (windowSize shr 32).toInt()

        // If the content is at least as wide as the container, center it.
        if (contentWidth >= width) {
            // Both branches yield a zero bias.
            val direction = if (layoutDirection == LayoutDirection.Ltr) 0.0f else 0.0f * -1
            // Here width minus contentWidth is zero or negative, e.g. 300 and 340 give -20.
            return BiasMath.roundScaledSum(1, direction, (width - contentWidth) / 2f)
        }

        // contentWidth is below width here, so the coerceIn range is never empty.
        return alignment.align(contentWidth, width, layoutDirection)
            // Ensure the alignment lies in the offset bounds of the child.
            .coerceIn(0, width - contentWidth)
    }

    override fun equals(other: Any?) =
        this === other || other is AlignmentArrangement && alignment == other.alignment

    /**
     * The hash uses the bias plus a constant 0 margin term.
     */
    override fun hashCode(): Int {
        var result = alignment.bias.hashCode()
        result = 31 * result + 0.hashCode()
        return result
    }

    override fun toString() = "Horizontal(alignment=$alignment, margin=0)"
}
