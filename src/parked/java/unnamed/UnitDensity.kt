/*
 * Provides a density whose pixel density and font scale are both exactly 1.
 */
package unnamed

object UnitDensity : Density {
    override val density: Float = 1f
    override val fontScale: Float = 1f
}
