/*
 * Builds an outline for the given size as a rounded rectangle that fills it, with every corner's
 * radius equal to half the width.
 */
package unnamed

object HalfSizeShape : ContentShape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): BoundsSource {
        val halfWidth = size.width / 2f
        val rect = Rect(Offset.Zero, size)
        // The single-argument radius applies to both axes. For a 100 by 100 size this gives radius
        // 50 everywhere, which makes the outline a circle. layoutDirection and density are not
        // used.
        val cornerRadius = CornerRadius(halfWidth)
        val rrect = RoundRect(
            left = rect.left,
            top = rect.top,
            right = rect.right,
            bottom = rect.bottom,
            topLeftCornerRadius = cornerRadius,
            topRightCornerRadius = cornerRadius,
            bottomRightCornerRadius = cornerRadius,
            bottomLeftCornerRadius = cornerRadius
        )
        return BoundsSource.FloatRectBounds(rrect)
    }
}
