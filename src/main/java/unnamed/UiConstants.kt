/*
 * Holds one shared float constant, unitScale, set to 1.
 */
package unnamed

object UiConstants {
    const val unitScale = 1F
}
