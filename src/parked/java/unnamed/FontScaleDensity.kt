/*
 * Exposes four constructor values through ey2.a overrides; getDensity returns fontScale, while o()
 * returns the density field.
 */
package unnamed

class FontScaleDensity(
    @JvmField val maxLines: Int,
    @JvmField val density: ND1,
    @JvmField val fontScale: Float,
    @JvmField val fontScaleFloor: Float
) : ey2.a() {
    override fun getDensity(): Float = fontScale
    override fun h1(): Float = fontScaleFloor
    override fun o(): ND1 = density
    override fun q(): Int = maxLines

}
