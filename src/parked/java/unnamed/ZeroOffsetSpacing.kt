/*
 * Bounds cover the full width and extend vertically by the underline offset, in pixels, both above
 * and below.
 */
package unnamed

private object ZeroOffsetSpacing : ContentShape {
    override fun createBounds(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): BoundsSource {
        val offsetPx = density.toPx(UnderlineDefaults.Offset)

        return RectBounds(Bounds(0f, -offsetPx, size.width, size.height + offsetPx))
    }
}
