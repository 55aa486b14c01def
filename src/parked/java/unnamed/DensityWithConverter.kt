/*
 * Implements Density by routing sp conversion through the given converter: floats become Sp text
 * units, and only Sp units convert back to pixels; others throw.
 */
package unnamed

data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: FontScaleConverter,
) : Density {
    // 4294967296L is the raw unit type of Sp
    override fun Float.toSp(): TextUnit = pack(4294967296L, converter.toSp(this))

    override fun TextUnit.toPx(): Float =
        when (unit) {
            TextUnitType.Sp -> converter.toPx(raw)
            else -> throw IllegalStateException("Only Sp can convert to Px")
        }
}
