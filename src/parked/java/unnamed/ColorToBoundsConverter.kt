/*
 * Converts a color into the ColorSpaceTable target space and returns its components as a Vector4
 * in alpha, red, green, blue order.
 */
package unnamed

object ColorToBoundsConverter : (Color2) -> Vector4 {
    override fun invoke(color: Color2): Vector4 {
        val convertedColor = Color2.convertColorSpace(
            color.packedValue,
            ColorSpaceTable.targetSpace
        )
        return Vector4(
            Color2.getAlpha(convertedColor),
            Color2.getRed(convertedColor),
            Color2.getGreen(convertedColor),
            Color2.getBlue(convertedColor)
        )
    }
}
