/*
 * Shared bias values of -1 and +1, each in plain and Directed form.
 */
package unnamed

object UnitConstants {
    @JvmField
    val negativeUnit = UnitBias(-1.0f)

    @JvmField
    val positiveUnit = UnitBias(1.0f)

    @JvmField
    val negativeUnitDirected = UnitBias.Directed(-1.0f)

    @JvmField
    val positiveUnitDirected = UnitBias.Directed(1.0f)
}
