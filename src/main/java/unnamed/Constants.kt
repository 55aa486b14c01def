/*
 * Holds one shared alpha value, 0.38, for backgrounds.
 */
package unnamed

object Constants {
    @JvmField
    val BACKGROUND_ALPHA: Float = 0.38f
}
