/*
 * Paints its whole area in one color, using the alpha and tint filter that were last passed in.
 */
package unnamed

class ColorPainter(val color: Long) : PainterBase() {
    private var alpha: Float = 1.0f
    private var colorFilter: TintFilter? = null

    // Width and height both NaN: the painter has no intrinsic size
    override val intrinsicSize: Long = 9205357640488583168L

    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: TintFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Draws with the stored alpha and filter, so values set by applyAlpha and applyColorFilter
     * take effect on the next draw.
     */
    override fun PaintScope.onDraw() {
        PaintScope.fill(this, color, 0L, alpha, colorFilter, 86)
    }

    /**
     * Equality and hashing depend only on the color; alpha and filter set later do not affect
     * them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorPainter) return false
        return ColorValues.isSameColor(color, other.color)
    }

    override fun hashCode(): Int {
        return color.hashCode()
    }

    override fun toString(): String {
        return "ColorPainter(color=${ColorValues.colorToString(color)})"
    }
}
