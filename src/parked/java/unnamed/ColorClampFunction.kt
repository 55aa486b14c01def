/*
 * Clamps Lab-style components into fixed ranges, builds a color in the Lab space, then converts it
 * into the given color space.
 */
package unnamed

class ColorClampFunction(private val colorSpace: ColorSpace) :
    Function1<ColorComponents, Color2> {
    override operator fun invoke(v: ColorComponents): Color2 {
        val x = v.x.coerceAtLeast(0f).coerceAtMost(1f)
        // Example: y of 0.8 becomes 0.5 and -0.7 becomes -0.5, while x and alpha are held to 0..1.
        val y = v.y.coerceAtLeast(-0.5f).coerceAtMost(0.5f)
        val z = v.z.coerceAtLeast(-0.5f).coerceAtMost(0.5f)
        val a = v.alpha.coerceAtLeast(0f).coerceAtMost(1f)

        val color =
            Ids.color(
                x,
                y,
                z,
                a,
                ColorSpaces.labSpace
            )
        return Color2(Color2.transform(color, colorSpace))
    }
}
