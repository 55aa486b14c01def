/*
 * Holds the corner size constants; the large size repeats the base value.
 */
package unnamed

object ShapeDefaults {

    @JvmField
    val CORNER_SIZE = 56.0f

    init {
        ShapeToken.CornerLarge
    }

    @JvmField
    val CORNER_LARGE_SIZE = CORNER_SIZE
}
