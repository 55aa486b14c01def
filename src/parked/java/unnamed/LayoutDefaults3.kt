/*
 * Shared layout defaults: unitless float sizes, paddings and widths, sp text sizes, a font weight,
 * a shape and a line limit.
 */
package unnamed

object LayoutDefaults3 {
    const val smallSize = 48f
    const val largeSize = 112f
    const val mediumSize = 280f

    const val smallPadding = 8f
    const val iconPadding = 12f
    const val largePadding = 24f

    const val strokeWidth = 3f
    const val gapWidth = 4f
    const val minimumScale = 1f

    val titleFontSize = 20.sp
    val labelFontSize = 14.sp
    val titleLableWeight = FontWeight.d

    /**
     * This is an alias, so changing smallPadding changes spacing too.
     */
    const val spacing = smallPadding
    val letterSpacing = 0.1.sp
    val defaultShape = h6.a.k
    const val defaultMaxLines = 5
}
