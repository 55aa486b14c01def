/*
 * A border style drawn with a brush value; it reports Color2.Unset as its intrinsic color.
 */
package unnamed

data class BrushStyle(
    val value: BrushValue,
    override val alpha: Float,
) : BorderStyle {
    override val intrinsicColor: Long
        get() = Color2.Unset
    override val brush: Brush
        get() = value
}
