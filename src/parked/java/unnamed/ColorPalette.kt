/*
 * Holds a lazy colors local and a Color2 pairing one base color with its copy at alpha 0.4.
 */
package unnamed

object ColorPalette {
    @JvmField
    val lazyColors: ColorsLocal = Ids.lazy(DefaultColorsFactory())

    @JvmField
    val colors: Color2

    init {
        val baseColor = ColorFactory.fromArgb(4282550004L)
        colors = Color2(baseColor, ColorCopies.copyWithAlpha(baseColor, 0.4f))
    }
}
