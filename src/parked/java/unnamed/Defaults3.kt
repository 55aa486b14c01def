/*
 * Holds one shared default value, built once from null and Hb2(0).
 */
package unnamed

internal object Defaults3 {
    val DEFAULT = cc2(null, Hb2(0))
}
