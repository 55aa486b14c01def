/*
 * Exposes one static yH3<Float> built from 15, uu0.c and 2.
 */
package unnamed

object WeightDefaults {
    @JvmField
    val defaultWeight: yH3<Float> = yH3(
        15,
        uu0.c,
        2
    )
}
